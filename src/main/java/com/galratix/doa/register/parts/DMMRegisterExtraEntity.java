/*
 * Serializable holder for registration parameters: general, guest and production flags plus an
 * encrypted id and an app id. Plain accessors set and read each value, so the whole set can be
 * passed between components as one object.
 */
package com.galratix.doa.register.parts;

import java.io.Serializable;

/**
 * 会員登録用のパラメータを持つ
 */

public class DMMRegisterExtraEntity implements Serializable {

  private boolean isGeneral;
  private boolean isGuest;
  private boolean isProduct;
  private String encryptId;
  private String appId;

  public boolean isGeneral() {
    return isGeneral;
  }

  public void setGeneral(boolean general) {
    this.isGeneral = general;
  }

  public boolean isGuest() {
    return isGuest;
  }

  public void setGuest(boolean guest) {
    this.isGuest = guest;
  }

  public boolean isProduct() {
    return isProduct;
  }

  public void setProduct(boolean product) {
    this.isProduct = product;
  }

  public String getEncryptId() {
    return encryptId;
  }

  public void setEncryptId(String encryptId) {
    this.encryptId = encryptId;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String paramAppId) {
    this.appId = paramAppId;
  }
}
