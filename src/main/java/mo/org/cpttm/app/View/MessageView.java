/*
 * Renders a Facebook message as a list item with its text and its full picture when there is one.
 * Web URLs in the text become links into the app's own url scheme. Tapping the row reports
 * EVENT_SHOW with the message and the clicked view.
 */
package mo.org.cpttm.app.View;

import android.content.Context;
import android.text.util.Linkify;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import io.nlopez.smartadapters.views.BindableFrameLayout;

import java.util.regex.Pattern;

import mo.org.cpttm.app.Models.Facebook.Message;
import mo.org.cpttm.app.R;

public class MessageView extends BindableFrameLayout<Message> {
    public static final int EVENT_SHOW = 1;
    /**
     * Prefix for generated links, so a tapped URL opens in this app instead of a browser.
     */
    private static final String SCHEMA = "mo.org.cpttm.app://url";
    private static final String PARAM_UID = "uid";
    @BindView(R.id.image)
    SimpleDraweeView imageView;
    @BindView(R.id.message)
    TextView message;

    public MessageView(Context context) {
        super(context);
    }

    @Override
    public void onViewInflated() {
        ButterKnife.bind(this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message;
    }

    @Override
    public void bind(Message data) {
        message.setText(data.getMessage());
        // Hides the image explicitly, so a recycled row never keeps a previous message's picture.
        if (data.getFullPicture() == null) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            imageView.setImageURI(data.getFullPicture());
        }
        // Must follow setText, because Linkify scans the text the view currently holds.
        extractUrl2Link(message);
        setOnClickListener(v ->
                notifyItemAction(EVENT_SHOW, data, v));
    }

    private void extractUrl2Link(TextView v) {
        final Pattern urlPattern = Pattern.compile(
                "(http|ftp|https)://[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?"
        );
        String linkPrefix = String.format("%s/?%s=", SCHEMA, PARAM_UID);
        // 产生超连结
        Linkify.addLinks(v, urlPattern, linkPrefix);
    }
}
