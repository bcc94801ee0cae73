/*
 * Opens one of an announcement's link URLs through an ACTION_VIEW intent when its view is tapped.
 * The index fixed at construction selects the link entry. The URL is read from the fragment's
 * announcement at click time, so it reflects the entity held then.
 */
package com.galratix.app.store.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galratix.app.store.entity.connection.LinkEntity;

public final class LinkClickListener implements View.OnClickListener {

    public final int index;

    public final AnnouncementDetailFragment fragment;

    public LinkClickListener(AnnouncementDetailFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Indexes 0 and 1 map directly; any other value, negative ones included, opens entry 2.
        switch (this.index) {
            case 0:
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.announcement.getLink()
                    .get(0)
                    .getLinkUrl())));
                break;
            case 1:

                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.announcement.getLink()
                    .get(1)
                    .getLinkUrl())));
                break;
            default:

                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.announcement.getLink()
                    .get(2)
                    .getLinkUrl())));
                break;
        }

    }

}
