/*
 * Shows a list of String[] rows in a CustomDialog and reports the row that was tapped. setItems
 * must be called before showItemDialog, which hands the stored array to a new ItemAdapter. A row
 * click passes the adapter's item at that position to the ItemSelectListener and then dismisses
 * the dialog.
 */
package com.zenbevio.secure.widget.pay;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbevio.secure.adapter.ItemAdapter;
import com.zenbevio.secure.res.IdRes;
import com.zenbevio.secure.res.ItemListLayout;

public class ItemListDialog {
	/**
	 * Not set by showItemDialog; each dialog's clicks read that dialog's own adapter.
	 */
	private static ItemAdapter adapter;
	/**
	 * The outer index selects the row. On click the adapter's item for a row is cast back to
	 * String[] and handed over whole.
	 */
	String[][] items;

	
	/**
	 * @Title: setItems
	 * @return: void
	 */
	public void setItems(String[][] items) {
		 this.items = items;
	}
	

	/**
	 * @Title: showItemDialog
	 * @return: void
	 */
	public void showItemDialog(Context context,
			final ItemSelectListener listener) {
		
		View itemListLayout = new ItemListLayout(context);
		ListView listView = (ListView)itemListLayout.findViewById(IdRes.itemList);
		
		final CustomDialog dialog = new CustomDialog(context);
		final ItemAdapter adapter = new ItemAdapter(context);
		adapter.setData(this.items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String[] item = (String[]) adapter.getItem(position);
				listener.onItemSelected(item);
				// The listener runs before dismiss, so the dialog is still open while
				// onItemSelected executes.
				dialog.dismiss();
			}

		});
		dialog.setContentLayout(itemListLayout);
		dialog.setPosition(0);
		dialog.show();
	}
	
	
    /**
     * @Description:选择项目监听接口
     */
	public interface ItemSelectListener {
		public void onItemSelected(String[] item);
	}
}
