/*
 * Builds the main screen: a ViewPager whose tab titles come from the R.array.tabs string array.
 * Its pages are created per position by an inline FragmentPagerAdapter, and the search view is set
 * up through BaseActivity.
 */
package mo.org.cpttm.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lapism.searchview.SearchView;

import mo.org.cpttm.app.Activity.BaseActivity;
import mo.org.cpttm.app.Fragment.CourseFragment;
import mo.org.cpttm.app.Fragment.DepartmentFragment;
import mo.org.cpttm.app.Fragment.MessageFragment;
import mo.org.cpttm.app.Fragment.VideoFragment;

/**
 * The main screen: the course, department, message and video lists as tabs under a toolbar that
 * shows the current tab's menu, and a search box that opens SearchableActivity.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.searchView)
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(R.id.toolbar, false);
        setSearchView(searchView, null);

        String[] tabs = getResources().getStringArray(R.array.tabs);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions match the tabs array by order, so reordering its entries without
                // changing this switch mislabels the pages; any position past 2 gets a
                // VideoFragment.
                switch (position) {
                    case 0:
                        return new CourseFragment();
                    case 1:
                        return new DepartmentFragment();
                    case 2:
                        return new MessageFragment();
                    default:
                        return new VideoFragment();
                }
            }

            @Override
            public int getCount() {
                // The page count is the array length, not the four cases above: with five titles,
                // positions 3 and 4 would both show a VideoFragment.
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
    }
}
