/*
 * Binds ProductAttributeDTO items into a CommonAdapter list, showing each item's name in the row's
 * product-name text view.
 */
package com.evnotra.meeting.activity

import com.evnotra.interact.vo.login.ProductAttributeDTO
import com.evnotra.meeting.R
import com.evnotra.nurse.ui.xlistview.CommonAdapter

class ProductAttributeAdapter(private val list: List<*>?, items: List<ProductAttributeDTO>?, layoutId: Int) : CommonAdapter<ProductAttributeDTO>(items, layoutId) {
    override fun bindView(holder: CommonAdapter.ViewHolder, obj: ProductAttributeDTO) {
        holder.setText(R.id.tv_product_name, obj.name)
    }
}
