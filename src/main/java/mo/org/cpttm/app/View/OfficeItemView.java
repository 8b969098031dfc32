/*
 * Binds an Office to a list row showing title, address, telephone, fax, an image and a background.
 * An email section appears only when an email is set. Taps on tel, fax and email report
 * EVENT_CALL_TEL, EVENT_CALL_FAX and EVENT_CALL_EMAIL, passing the office and this row to the
 * adapter's listener.
 */
package mo.org.cpttm.app.View;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.nlopez.smartadapters.views.BindableRelativeLayout;

import mo.org.cpttm.app.Models.Office;
import mo.org.cpttm.app.R;

public class OfficeItemView extends BindableRelativeLayout<Office> {
    /**
     * Action codes that tell the listener which field was tapped; they only need to differ from
     * each other.
     */
    public static final int EVENT_CALL_TEL = 2;
    public static final int EVENT_CALL_FAX = 3;
    public static final int EVENT_CALL_EMAIL = 4;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.fax)
    TextView fax;
    @BindView(R.id.main_image)
    ImageView imageView;
    @BindView(R.id.bg_image)
    RelativeLayout bg_image;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.layout_email)
    LinearLayout layout_email;

    public OfficeItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_office;
    }

    @Override
    public void onViewInflated() {
        ButterKnife.bind(this);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(Office data) {
        title.setText(data.getTitle());
        address.setText(data.getAddress());
        tel.setText(data.getTel());
        fax.setText(data.getFax());

        // Passes this row rather than the tapped TextView, so the listener always receives the
        // whole item view.
        tel.setOnClickListener(v -> notifyItemAction(EVENT_CALL_TEL, data, this));
        fax.setOnClickListener(v -> notifyItemAction(EVENT_CALL_FAX, data, this));


        // getImage and getBackground are treated as resource ids, not URLs.
        imageView.setImageResource(data.getImage());
        bg_image.setBackgroundResource(data.getBackground());
        // Null or empty email hides the whole email section, label included.
        if(TextUtils.isEmpty(data.getEmail())){
            layout_email.setVisibility(GONE);
        }else {
            // Shown again explicitly, because a recycled row may have hidden it for an office
            // without email.
            layout_email.setVisibility(VISIBLE);
            email.setText(data.getEmail());
            email.setOnClickListener(v -> notifyItemAction(EVENT_CALL_EMAIL, data, this));
        }

    }
}
