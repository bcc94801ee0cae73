/*
 * Subclass of OlgAppTabFragment with no members of its own; all its behavior is inherited.
 */
package com.galratix.app.store.fragment;

import com.galratix.app.store.base.OlgAppTabFragment;

public class BrowserTabFragment extends OlgAppTabFragment {

}
