package com.galratix.games.flutter.android.plugin.data;

import serialization.JsonName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;

/**
 * Every field is boxed, so a missing legacy preference can be sent as null instead of a default.
 * The base response gets null, meaning no error.
 */
public class GetLegacyMygamePrefsResponse extends PluginBaseResponse {

  @JsonName("isGrid")
  private final Boolean isGrid;

  @JsonName("sortOrder")
  private final Integer sortOrder;

  @JsonName("filterAppTitle")
  private final String filterAppTitle;

  @JsonName("filterAppDomain")
  private final Integer filterAppDomain;

  @JsonName("filterAppHasUpdate")
  private final Boolean filterAppHasUpdate;

  @JsonName("filterBrowserTitle")
  private final String filterBrowserTitle;

  @JsonName("filterBrowserDomain")
  private final Integer filterBrowserDomain;

  public GetLegacyMygamePrefsResponse(Boolean isGrid,
      Integer sortOrder,
      String filterAppTitle,
      Integer filterAppDomain,
      Boolean filterAppHasUpdate,
      String filterBrowserTitle,
      Integer filterBrowserDomain) {

    // A null argument passed to super marks this as a successful response with no error attached.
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
