/*
 * Builds the member-registration page URL and a Base64-encoded JSON header value for the
 * registration web flow. getInstance hands out one shared instance, but it overwrites the static
 * general flag on every call. The host chosen by getRegisterAdditionUrl therefore follows the
 * argument of the most recent getInstance call, not the first.
 */
package com.galratix.doa.register.parts;

import android.util.Pair;

import com.galratix.lib.kpi.util.StringUtils;
import org.apache.commons.codec.binary.Base64;

public final class DMMRegisterConfig {

  private static DMMRegisterConfig INSTANCE;
  private static boolean IS_GENERAL = false;

  public static final Pair<String, String> UPPER_CUSTOM_HEADER =
      Pair.create("SMARTPHONE_APP",
          String.format("%1$s-%2$s", "DMM", "APP"));

  private DMMRegisterConfig() {
    // private constructor
  }

  /**
   * インスタンスの取得
   */
  public static DMMRegisterConfig getInstance(boolean is_general) {
    // This is assigned before the null check, so a later call with a different flag still switches
    // hosts for the instance that already exists.
    IS_GENERAL = is_general;
    if (INSTANCE == null) {
      INSTANCE = new DMMRegisterConfig();
    }
    return INSTANCE;
  }

  /**
   * 会員登録のURLを返す。client_idがあればクエリに付加する。
   */
  public String getRegisterAdditionUrl(String paramClientId) {
    String url = String.format("https://%1$s/my/-/register/", baseRegisterBaseUrl());
    if (!StringUtils.isBlank(paramClientId)) {
      // A blank or null client id leaves the URL ending at the register path with no query string;
      // a non-blank id is inserted exactly as given.
      url = String.format("%1$s?client_id=%2$s", url, paramClientId);
    }
    return url;
  }

  /**
   * プロトコルなしのベースURLを返す。httpsは付加しない。
   */
  private String baseRegisterBaseUrl() {
    // The flag chooses between two variants of the same host that differ only in their domain
    // suffix.
    final String baseUrl =
        IS_GENERAL ? String.format("www.portal.%1$s.example", "com") : String.format("www.portal.%1$s.example", "co.jp");
    return baseUrl;
  }

  /**
   * UPPER_CUSTOM_HEADERのkeyに対応するvalueを返す。
   *
   * @param encryptId backurlのguest_idに使う暗号化ID
   * @param isProduction 商用ステージならtrue、開発ステージならfalse
   */
  public String getBase64HeaderValue(String encryptId, boolean isProduction,
      String paramAppId) {
    String mailServer = "staging@mail.portal.example";
    if (isProduction) {
      mailServer = "production@mail.portal.example";
    }
    // アプリIDがあればbackurlに付加する。
    String appIdFormat = "";
    if (paramAppId != null) {
      appIdFormat = String.format("app_id=%1$s/", paramAppId);
    }
    final String base64Json = String.format(
        "{\"mail_server\":\"%1$s\",\"mail_data\":{\"backurl\":\"https://www.portal.com.example/netgame/member/-/regist/input/=/guest_id=%2$s/%3$s\"}}",
        mailServer, encryptId, appIdFormat);
    // The JSON is built by string formatting, so encryptId and the app id go in verbatim. A null
    // app id leaves the backurl ending right after the guest id segment. getBytes uses the
    // platform default charset.
    return Base64.encodeBase64String(base64Json.getBytes());
  }
}
