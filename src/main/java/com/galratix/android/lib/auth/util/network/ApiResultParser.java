/*
 * Base for turning a JSON response into a typed result, plus a static helper that takes a JWT's
 * middle segment and Base64-decodes it into text.
 */
package com.galratix.android.lib.auth.util.network;

import com.galratix.android.lib.auth.util.StringUtils;

import com.galratix.android.lib.auth.util.codec.Base64;
import com.galratix.android.lib.auth.util.codec.BaseNCodec;
import com.galratix.android.lib.auth.util.codec.Charsets;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP通信の結果を処理するクラス
 *
 */
public abstract class ApiResultParser<T> {


    /**
     * 処理メソッド
     *
     * @param object レスポンスのJSON
     * @return 解析結果
     * @throws JSONException
     */
    public abstract T parser(JSONObject object) throws JSONException;

    /**
     * JWTのペイロード部分を取得するメソッド
     *
     * @param token JWT
     * @return デコードしたペイロード
     */
    public static String getClaimsFromJWT(String token){
        //トークンが空なら空文字を返す
        if(StringUtils.isBlank(token)){
            return "";
        }

        //header.payload.signature
        //で分割されているのでpayloadだけを取得。
        String[] parts = token.split("\\.");
        // A token with no dot yields an empty segment, which skips decoding and ends as an empty
        // string.
        String s = parts.length > 1 ? parts[1] : "";
        Base64 base64 = new Base64();
        Charset charset = Charsets.UTF_8;
        byte[] bytes;
        if (s == null) {
            bytes = null;
        } else {
            bytes = s.getBytes(charset);
        }
        if (bytes != null && bytes.length != 0) {
            BaseNCodec.CodecState context = new BaseNCodec.CodecState();
            // The same CodecState carries progress across both calls, and afterwards its pos is
            // taken as the decoded byte count.
            base64.decode(bytes, 0, bytes.length, context);
            // 入力の終端を通知
            base64.decode(bytes, 0, -1, context);
            int available = context.pos;
            bytes = new byte[available];
            if (context.buffer != null) {
                // With readPos still at zero, length equals available and the whole decoded range
                // is copied.
                int length = Math.min(available - context.readPos, available);
                System.arraycopy(context.buffer, context.readPos, bytes, 0, length);
                if ((context.readPos += length) >= context.pos) {
                    context.buffer = null;
                }
            }
        }

        // Decodes with the platform default charset; when bytes was empty, no decoding ran and the
        // result is an empty string.
        return new String(bytes);
    }


}
