/*
 * Declares a single command that runs with a map of string parameters.
 */
package com.galratix.app.store.activity.interfaces;

import java.util.Map;

/**
 * ネイティブ連携用スタブインターフェイス
 */
public interface JavascriptInterfaceCommand
{
    public void execute(Map<String,String> params);
}
