/*
 * Turns each GetListEntity.Data item into one simple list row: the item's name goes into a title
 * text, and a recommend mark is shown only when the item's own flag is set. Which of the two mark
 * icons is used depends on the adapter-wide isAdult flag.
 */
package com.galratix.app.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.GetListEntity;

/**
 * リストのアダプタ CustomArrayAdapter.java
 */
public final class CustomArrayAdapter extends ArrayAdapter {

    /**
     * Inflater that creates new rows; the constructor does not set it, so it must be assigned
     * before the first getView call.
     */
    public LayoutInflater mLf;
    /**
     * Picks between the two recommend icons for every row; it is read on each bind, so a change
     * shows once the list redraws.
     */
    public boolean isAdult;

    /**
     * コンストラクタ
     *
     * @param context contextを指定する
     * @param resource リソースXMLを指定
     * @param textViewResourceId ListActivityならTextViewのID
     */
    public CustomArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    /**
     * レイアウトに貼るViewを決定する
     *
     * @param position ポジション
     * @param convertView ビュー
     * @param parent 親ビュー
     * @return 最終的なView
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 表示に必要な変数の宣言
        String name;
        boolean flg;
        View view = convertView;

        // リスト1行の項目のノードの値を取得
        name = ((GetListEntity.Data)getItem(position)).getName();
        // Each item must be a GetListEntity.Data, or these casts throw ClassCastException.
        flg = ((GetListEntity.Data)getItem(position)).isFlg();

        // コンバートビューがnullの場合は新しくレイアウトを生成し、そうでない場合は再利用
        if ( convertView == null ){
            // レイアウトXMLの生成
            view = mLf.inflate(R.layout.parts_simplelist_column, null);
        }

        // XMLレイアウトから項目名表示用TextViewのオブジェクトを取得
        TextView tv = (TextView)view.findViewById(R.id.base_simplelist_title);
        // XMLレイアウトからリコメンドマーク表示用ImageViewをオブジェクトを取得
        ImageView iv = (ImageView)view.findViewById(R.id.base_simplelist_imageview);
        // レイアウトの項目名表示用TextViewにアクセス
        tv.setText(name);

        if(isAdult){
            // レイアウトの画像表示用ImageViewに画像をセット
            iv.setImageResource(R.drawable.ico_list_recommend);
        }else{
            iv.setImageResource(R.drawable.ico_list_recommend_general);
        }

        // リコメンド対象か否かによって表示/非表示を切り替える
        if(flg){
            iv.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so rows without the mark give its space back. Both
            // branches set the visibility on every bind, so a recycled row never keeps the
            // previous item's state.
            iv.setVisibility(View.GONE);
        }

        return view;
    }
}
