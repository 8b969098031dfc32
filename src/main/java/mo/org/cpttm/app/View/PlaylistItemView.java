/*
 * Renders one YouTube video as a list row: once the layout is inflated, the five child views are
 * bound, and each bind fills them from the video's snippet and content details. A click on the row
 * is reported as an EVENT_SHOW item action carrying that video.
 */
package mo.org.cpttm.app.View;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.api.services.youtube.model.Video;

import io.nlopez.smartadapters.views.BindableRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import mo.org.cpttm.app.R;

import org.joda.time.Period;

public class PlaylistItemView extends BindableRelativeLayout<Video> {
    public final static int EVENT_SHOW = 1;
    @BindView(R.id.image) SimpleDraweeView imageView;
    @BindView(R.id.title) TextView titleView;
    @BindView(R.id.description) TextView descView;
    @BindView(R.id.published) TextView publishView;
    @BindView(R.id.duration) TextView durationView;

    /**
     * Formats the publish date as a day only, in the device's default time zone.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public PlaylistItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_playlist_item;
    }

    @Override
    public void onViewInflated() {
        // Binding right after inflation makes the annotated fields non-null before bind is called.
        ButterKnife.bind(this);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(Video content) {
        titleView.setText(content.getSnippet().getTitle());
        descView.setText(content.getSnippet().getDescription());
        // getValue returns epoch milliseconds, which the Date constructor expects.
        publishView.setText(format.format(new Date(content.getSnippet().getPublishedAt().getValue())));
        // The duration arrives as an ISO 8601 period such as "PT1H2M5S".
        Period d = Period.parse(content.getContentDetails().getDuration());
        // Hours are the third argument, so the long pattern refers to it as %3$. "PT1H2M5S" shows
        // as "01:02:05", and "PT4M30S" as "04:30".
        durationView.setText(String.format(d.getHours() > 0 ? "%3$02d:%1$02d:%2$02d" : "%1$02d:%2$02d", d.getMinutes(), d.getSeconds(), d.getHours()));
        imageView.setImageURI(content.getSnippet().getThumbnails().getMedium().getUrl());

        // The listener is replaced on every bind, so a reused row reports its current video.
        setOnClickListener((v) -> {
            notifyItemAction(EVENT_SHOW, content, v);
        });
    }
}
