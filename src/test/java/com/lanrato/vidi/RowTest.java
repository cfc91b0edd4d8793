package com.lanrato.vidi;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrato.vidi.ui.Activities.CategoryActivity;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** Opens a category's video list and taps its rows as a user would. */
public abstract class RowTest extends AppTest {

    /** The list of category id once its first two rows are bound. */
    protected static RecyclerView openCategory(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("id", id).putExtra("title", "Category");
        RecyclerView list = launch(CategoryActivity.class, intent).findViewById(R.id.recycler_view_category);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    protected static View rowView(RecyclerView list, int position, int viewId) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** Taps the row and picks that item of its options dialog; returns the dialog. */
    protected static AlertDialog pickOption(RecyclerView list, int position, int option) {
        rowView(list, position, R.id.card_view_item_video).performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        if (option >= 0) dialog.getListView().performItemClick(null, option, 0);
        return dialog;
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** FileProvider keeps the roots of the first test's external storage; each sharing test starts afresh. */
    protected static void clearFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
