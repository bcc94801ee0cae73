/*
 * Declares no methods and only marks a type as a campaign entry listener.
 */
package com.galratix.app.store.campaign;

public interface CampaignEntryListener {
}
