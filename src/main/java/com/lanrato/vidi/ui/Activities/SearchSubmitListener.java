/*
 * Search box handler for SearchActivity. Submitting opens another SearchActivity with the text in
 * the "query" extra, without finishing the current one, and adds the enter/exit animation and an
 * analytics event for the query. Text changes are ignored.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.Intent;

import com.lanrato.vidi.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.yandex.metrica.YandexMetrica;

import org.json.JSONObject;

class SearchSubmitListener implements MaterialSearchView.OnQueryTextListener {

    final SearchActivity activity;

    SearchSubmitListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("query", s);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        // JSONObject.quote escapes the query so the event payload stays valid JSON.
        YandexMetrica.reportEvent("Arama", "{\"Kelime\":" + JSONObject.quote(s) + "}");
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
