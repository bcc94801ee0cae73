/*
 * Response carrying stored game-list preferences back to Flutter via Gson: grid or list view, sort
 * order, and title, domain and update filters for apps and browser games. Boxed types let a
 * preference that was never set stay null instead of defaulting to false or 0.
 */
package com.galratix.games.flutter.android.plugin.data;

import com.google.gson.annotations.SerializedName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;

public class GetLegacyMygamePrefsResponse extends PluginBaseResponse {

  @SerializedName("isGrid")
  private final Boolean isGrid;

  @SerializedName("sortOrder")
  private final Integer sortOrder;

  @SerializedName("filterAppTitle")
  private final String filterAppTitle;

  @SerializedName("filterAppDomain")
  private final Integer filterAppDomain;

  @SerializedName("filterAppHasUpdate")
  private final Boolean filterAppHasUpdate;

  @SerializedName("filterBrowserTitle")
  private final String filterBrowserTitle;

  @SerializedName("filterBrowserDomain")
  private final Integer filterBrowserDomain;

  public GetLegacyMygamePrefsResponse(Boolean isGrid,
      Integer sortOrder,
      String filterAppTitle,
      Integer filterAppDomain,
      Boolean filterAppHasUpdate,
      String filterBrowserTitle,
      Integer filterBrowserDomain) {

    // Passes no error cause to the base response.
    super(null);
    this.isGrid = isGrid;
    this.sortOrder = sortOrder;
    this.filterAppTitle = filterAppTitle;
    this.filterAppDomain = filterAppDomain;
    this.filterAppHasUpdate = filterAppHasUpdate;
    this.filterBrowserTitle = filterBrowserTitle;
    this.filterBrowserDomain = filterBrowserDomain;
  }
}
