/*
 * Builds DownloadRequest objects for three cases: free games from a NetGameEntity, paid games from
 * a PaidGameEntity, and the store app itself. Each sets the download URL, a content id, a title, a
 * file name derived from that id, the common download directory and the listener. The game
 * variants add license and adult data, and each variant adds its own extra fields.
 */
package com.galratix.app.store.download;

import android.content.Context;
import android.content.res.Resources;

import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.NetGameEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.util.ApplicationUtil;

public final class DownloadRequestFactory {

    /**
     * 無料ゲーム向け
     */
    public static DownloadRequest makeDownloadRequest(Context context,
                                                      String appUrl,
                                                      NetGameEntity entity,
                                                      String licenseUid,
                                                      boolean isAdult,
                                                      DownloadRequest.DownloadRequestListener listener,
                                                      boolean isOlg,
                                                      boolean updExt) {

        // The app id is used as the file-name seed and, below, as both the app id and the content
        // id.
        String fileName = ApplicationUtil.getDownloadFileName(entity.getAppId());
        String dirPath = ApplicationUtil.getDownloadBaseDir(context);

        DownloadRequest request = new DownloadRequest();
        request.setUrl(appUrl);
        request.setAppId(entity.getAppId());
        request.setTitle(entity.getAppName());
        request.setContentId(entity.getAppId());
        request.setFileName(fileName);
        request.setDownloadDirPath(dirPath);
        request.setListener(listener);
        request.setLicenseUID(licenseUid);
        request.setAdult(isAdult);
        // setAppUrl receives the entity's down-sum URL, while appUrl has already gone to setUrl.
        request.setAppUrl(entity.getDownSumUrl());
        // isOlg and updExt are passed through unchanged, and only this free-game variant sets
        // them.
        request.setOlg(isOlg);
        request.setUpdExt(updExt);

        return request;
    }


    public static DownloadRequest makeDownloadStoreAppRequest(Context context,
                                                              String appUrl,
                                                              DownloadRequest.DownloadRequestListener listener) {
        // A fixed content id for the store app, also used to derive its file name.
        String contentId = "DMMGameStore";

        Resources resource = context.getResources();

        DownloadRequest request = new DownloadRequest();
        request.setUrl(appUrl);
        request.setContentId(contentId);
        // The title comes from a string resource, as there is no entity to read it from.
        request.setTitle(resource.getString(R.string.app_name_store));
        request.setFileName(ApplicationUtil.getDownloadFileName(contentId));
        request.setDownloadDirPath(ApplicationUtil.getDownloadBaseDir(context));
        // No app id, license or adult flag is set for the store app; those are left unset here.
        request.setListener(listener);

        return request;
    }

    /**
     * 有料ゲーム向け
     */
    public static DownloadRequest makeDownloadRequest(Context context,
                                                      String appUrl,
                                                      PaidGameEntity entity,
                                                      String licenseUid,
                                                      boolean isAdult,
                                                      DownloadRequest.DownloadRequestListener listener) {

        // Paid games key the file and the request on the content id and carry the product id
        // separately; no app id is set.
        String fileName = ApplicationUtil.getDownloadFileName(entity.getContentId());
        String dirPath = ApplicationUtil.getDownloadBaseDir(context);

        DownloadRequest request = new DownloadRequest();
        request.setUrl(appUrl);
        request.setContentId(entity.getContentId());
        request.setTitle(entity.getAppName());
        request.setFileName(fileName);
        request.setDownloadDirPath(dirPath);
        request.setListener(listener);
        request.setProductId(entity.getProductId());
        request.setLicenseUID(licenseUid);
        request.setAdult(isAdult);

        return request;
    }
}
