/*
 * Two-column picker for a financial product: the left list holds product types parsed from the
 * "list" JSON extra, and the right list holds the product names of the selected type. setupViews
 * builds both adapters, preselects the first type and fills both lists. Tapping a type rebuilds
 * both lists around it, and tapping a name posts a ProductType built from that row on the bus and
 * closes the screen.
 */
package com.soltedor.hmnew.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronia.androidkit.widget.container.LayersLayout;
import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.model.DeductProductType;
import com.soltedor.hmnew.model.ProductType;
import com.soltedor.hmnew.model.SpinnerValue;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.adapter.AdapterEvents;
import com.soltedor.hmnew.ui.adapter.SelectAdapter;
import com.alronia.androidkit.widget.NaviBar;

import java.util.ArrayList;
import java.util.List;

public class SelectProductActivity extends BaseActivity2 {
    @BindView(R.id.rll1)
    RecyclerLayersLayout rll1;
    @BindView(R.id.rll2)
    RecyclerLayersLayout rll2;

    @BindView(R.id.navibar)
    NaviBar navibar;

    /**
     * typeAdapter shows typeItems and productAdapter shows productItems; each list is cleared and
     * refilled in place before being handed back to its adapter.
     */
    SelectAdapter<SpinnerValue> typeAdapter, productAdapter;

    List<DeductProductType> productTypes;
    List<SpinnerValue> typeItems = new ArrayList<>();
    List<SpinnerValue> productItems = new ArrayList<>();

    /**
     * The product_type string of the highlighted type; it is set from the first type on open and
     * from each tap afterwards.
     */
    String selectedProductType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        unbinder = ButterKnife.bind(this);
        PromptHelper.createLoadingDialog(this);

        setupViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupViews() {
        navibar.setTitle("选择金融产品");

        productTypes = JSON.parseArray(getIntent().getStringExtra("list"), DeductProductType.class);
        typeAdapter = new SelectAdapter<>(this, null);
        typeAdapter.setOnBaseRecyclerAdapterEvent(new AdapterEvents.BaseRecyclerAdapterEvent() {
            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onItemClick(int position) {
                // typeItems is built in productTypes order, so the tapped position indexes
                // productTypes directly.
                DeductProductType productType = productTypes.get(position);
                selectedProductType = productType.getProduct_type();

                typeItems.clear();
                for (DeductProductType type: productTypes) {
                    // Each type row carries "1" for the selected type and "0" otherwise. The match
                    // is by product_type string, so two entries with the same string would both be
                    // marked; for example, types A and B with B tapped give rows ("0", A) and
                    // ("1", B).
                    String selected = "0";
                    if (type.getProduct_type().equals(selectedProductType)) {
                        selected = "1";
                    }

                    typeItems.add(new SpinnerValue(selected, type.getProduct_type()));
                }
                typeAdapter.setItems(typeItems);

                productItems.clear();
                for (String productName: productType.getProduct_name_list()) {
                    // Each product row carries the selected type next to the product name, so a
                    // tap in the right column can post both without going back to productTypes.
                    productItems.add(new SpinnerValue(selectedProductType, productName));
                }
                productAdapter.setItems(productItems);
            }
        });
        rll1.recyclerView.setAdapter(typeAdapter);
        rll1.refreshLayout.setEnableRefresh(false);
        rll1.refreshLayout.setEnableLoadMore(false);
        rll1.showLayer(LayersLayout.LAYER_CUSTOM);

        productAdapter = new SelectAdapter<>(this, null);
        productAdapter.setOnBaseRecyclerAdapterEvent(new AdapterEvents.BaseRecyclerAdapterEvent() {
            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onItemClick(int position) {
                // productItems is what productAdapter shows, so position indexes it.
                SpinnerValue value = productItems.get(position);
                RxBusHelper.post(new ProductType(value.getVal(), value.getName()));
               finish();
            }
        });
        rll2.recyclerView.setAdapter(productAdapter);
        rll2.refreshLayout.setEnableRefresh(false);
        rll2.refreshLayout.setEnableLoadMore(false);
        rll2.showLayer(LayersLayout.LAYER_CUSTOM);


        // Runs the same rebuild as a type tap, with the first type preselected; with an empty list
        // both columns stay empty.
        if (!CommonUtils.isListEmpty(productTypes)) {
            DeductProductType productType = productTypes.get(0);
            selectedProductType = productType.getProduct_type();

            typeItems.clear();
            for (DeductProductType type: productTypes) {
                String selected = "0";
                if (type.getProduct_type().equals(selectedProductType)) {
                    selected = "1";
                }

                typeItems.add(new SpinnerValue(selected, type.getProduct_type()));
            }
            typeAdapter.setItems(typeItems);

            productItems.clear();
            for (String productName: productType.getProduct_name_list()) {
                productItems.add(new SpinnerValue(selectedProductType, productName));
            }
            productAdapter.setItems(productItems);
        }
    }

    private void loadData() {
    }
}
