/*
 * Renders one YouTube playlist as a list row. It shows the title, description, publish day,
 * thumbnail and a short video count. A click on the row is reported as an EVENT_SHOW item action
 * carrying the playlist.
 */
package mo.org.cpttm.app.View;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.api.services.youtube.model.Playlist;

import io.nlopez.smartadapters.views.BindableRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import mo.org.cpttm.app.R;

public class PlaylistView extends BindableRelativeLayout<Playlist> {
    public final static int EVENT_SHOW = 1;
    @BindView(R.id.image) SimpleDraweeView imageView;
    @BindView(R.id.title) TextView titleView;
    @BindView(R.id.description) TextView descView;
    @BindView(R.id.published) TextView publishView;
    @BindView(R.id.counter) TextView counterView;

    /**
     * Formats the publish date as a day only, in the device's default time zone.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public PlaylistView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_playlist;
    }

    @Override
    public void onViewInflated() {
        // Binding right after inflation makes the annotated fields non-null before bind is called.
        ButterKnife.bind(this);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(Playlist content) {
        titleView.setText(content.getSnippet().getTitle());
        descView.setText(content.getSnippet().getDescription());
        // getValue returns epoch milliseconds, which the Date constructor expects.
        publishView.setText(format.format(new Date(content.getSnippet().getPublishedAt().getValue())));
        imageView.setImageURI(content.getSnippet().getThumbnails().getMedium().getUrl());
        // The item count becomes the format argument of the video_count_short string resource, so
        // its wording and placement come from that resource.
        counterView.setText(getContext().getString(R.string.video_count_short, content.getContentDetails().getItemCount()));

        // The listener is replaced on every bind, so a reused row reports its current playlist.
        setOnClickListener((v) -> {
            notifyItemAction(EVENT_SHOW, content, v);
        });
    }
}
