/*
 * Renders one Department as a vertical card: name, description, an optional phone row, and one
 * inflated sub-view per service. The phone row is shown and clickable only when a telephone number
 * exists, and a tap reports EVENT_CALL with the department to the adapter's item listener. Rows
 * are reused, so bind resets the row's visibility and rebuilds the services container on every
 * call.
 */
package mo.org.cpttm.app.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import mo.org.cpttm.app.Models.Department;
import mo.org.cpttm.app.Models.Services;
import mo.org.cpttm.app.R;

public class DepartmentItemView extends BindableLinearLayout<Department> {
    /**
     * Action id sent through notifyItemAction when the phone row is tapped.
     */
    public final static int EVENT_CALL = 1;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.contact_phone)
    TextView contact_phone;
    @BindView(R.id.layout_services)
    LinearLayout layoutServices;

    @BindView(R.id.nice)
    RelativeLayout phoneRow;



    public DepartmentItemView(Context context) {
        super(context);
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_department;
    }

    @Override
    public void onViewInflated() {
        ButterKnife.bind(this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(final Department department) {
        title.setText(department.getName());
        content.setText(department.getDescription());
        // Only null hides the row; an empty string still shows it, with empty text.
        if (department.getTel() != null) {
            phoneRow.setVisibility(VISIBLE);
            contact_phone.setText(department.getTel());
            phoneRow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyItemAction(EVENT_CALL, department, DepartmentItemView.this);
                }
            });
        } else {
            phoneRow.setVisibility(GONE);
        }

        // Without clearing, services from the department previously bound to this reused view
        // would pile up.
        layoutServices.removeAllViews();
        for (Services s : department.getServices()) {
            // Inflating with a null parent drops the layout attributes of the XML root, so the
            // container's default layout params apply.
            View serviceView = LayoutInflater.from(getContext()).inflate(R.layout.item_services, null);
            layoutServices.addView(serviceView);
            TextView serviceTitle = serviceView.findViewById(R.id.service_title1);
            TextView serviceDescription = serviceView.findViewById(R.id.service_description1);
            // Concatenation shows a null title as "null" instead of throwing.
            serviceTitle.setText(s.getTitle() + "");
            // Turns literal backslash-n pairs in the text into real line breaks, so "A\nB" typed
            // as four characters shows A and B on two lines; a null description throws here.
            serviceDescription.setText(s.getDescription().replace("\\n", "\n"));

        }
    }
}
