/*
 * Base activity that gives its subclasses a toolbar with a back arrow and a shared search box
 * setup. Each setSupportActionBar overload ends in the Toolbar-and-flag version. That version
 * installs the toolbar and, if asked and the toolbar exists, adds a return icon that calls
 * onBackPressed. setSearchView configures a SearchView so that a submitted query goes to the
 * caller's listener. Without a listener, the query is saved to search history and
 * SearchableActivity is opened with the query under "text".
 */
package mo.org.cpttm.app.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.lapism.searchview.SearchHistoryTable;
import com.lapism.searchview.SearchItem;
import com.lapism.searchview.SearchView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import mo.org.cpttm.app.R;

public class BaseActivity extends RxAppCompatActivity {
  public interface OnQueryTextListener {
    void onQueryTextSubmit(String query);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setSupportActionBar(@Nullable Toolbar toolbar) {
    // The two-argument version calls super.setSupportActionBar, so routing the framework override
    // here adds the back icon by default without recursing.
    setSupportActionBar(toolbar, true);
  }

  public void setSupportActionBar(@IdRes int toolbarId, boolean backIcon) {
    setSupportActionBar((Toolbar) findViewById(toolbarId), backIcon);
  }

  public void setSupportActionBar(@IdRes int toolbarId) {
    setSupportActionBar((Toolbar) findViewById(toolbarId), true);
  }

  public void setSupportActionBar(@Nullable Toolbar toolbar, boolean backIcon) {
    super.setSupportActionBar(toolbar);
    // A missing toolbar, such as a findViewById miss, still reaches super but gets no icon or
    // click handler.
    if (backIcon && toolbar != null) {
      toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_return));
      toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
  }

  protected void setSearchView(SearchView mSearchView, OnQueryTextListener listener) {
    SearchHistoryTable mHistoryDatabase = new SearchHistoryTable(this);
    mSearchView.setTheme(SearchView.THEME_LIGHT, true);
    mSearchView.setShouldClearOnOpen(true);
    mSearchView.setHint(R.string.search_hint);
    mSearchView.setVoice(false);
    mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        // Only the no-listener path writes to search history; a caller-supplied listener gets the
        // raw query and must do any saving itself.
        if (listener == null) search(query, 0, mHistoryDatabase);
        else listener.onQueryTextSubmit(query);
        // The view closes after either path, and returning true marks the submit as handled.
        mSearchView.close(false);
        return true;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing changes to the view's default handling.
        return false;
      }
    });
    mSearchView.setVoiceText("Set permission on Android 6.0+ !");
    mSearchView.setOnVoiceClickListener(() -> {
    });
  }

  protected void search(String search, int position, SearchHistoryTable mHistoryDatabase) {
    // A null history table skips recording; the position argument plays no part in the result.
    if (mHistoryDatabase != null) mHistoryDatabase.addItem(new SearchItem(search));
    Intent intent = new Intent(getApplicationContext(), SearchableActivity.class);
    intent.putExtra("text", search);
    startActivity(intent);
  }
}
