/*
 * Builds the country picker in code. The JSON is parsed once in the constructor, initDialog
 * assembles a search field above a list inside a Dialog, and showDialog opens it. Search text goes
 * through filter to the adapter, and a tapped row goes to the current listener before the dialog
 * closes. initDialog must run before showDialog or any search, as both do nothing while the dialog
 * and adapter are null.
 */
package com.rallevik.ets.custom

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rallevik.ets.R
import com.rallevik.ets.adapters.CountryAdapter
import com.rallevik.ets.interfaces.CountryClickListener
import com.rallevik.ets.models.CountryModel

/**
 * Country picker of the phone login: a search field over the bundled country list (the JSON array
 * of c / dc / n entries). Typing filters by name, dial code or ISO code; a tap reports the country
 * to the listener and closes the dialog.
 */
class CountryListDialog(countriesJson: String?) {
    /**
     * A null argument or a JSON null gives an empty list; malformed JSON makes Gson throw from the
     * constructor.
     */
    private val countries: List<CountryModel> = countriesJson?.let {
        Gson().fromJson<List<CountryModel>>(it, object : TypeToken<List<CountryModel>>() {}.type)
    } ?: emptyList()
    private var dialog: Dialog? = null
    private var adapter: CountryAdapter? = null
    private var countryClickListener: CountryClickListener? = null

    fun initDialog(context: Context) {
        val adapter = CountryAdapter(countries)
        this.adapter = adapter
        adapter.setCountryClickListener(object : CountryClickListener {
            override fun onCountrySelected(countryModel: CountryModel?) {
                // The listener is read at tap time, so setOnCountrySelected may be called before
                // or after initDialog; the listener is told before the dialog closes.
                countryClickListener?.onCountrySelected(countryModel)
                dialog?.dismiss()
            }
        })
        val searchEt = EditText(context).apply {
            hint = context.getString(R.string.change_region)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Each edit filters again with the trimmed text; clearing the field restores the
                // full list.
                override fun afterTextChanged(s: Editable?) = filter(s?.toString()?.trim() ?: "")
            })
        }
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchEt, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Zero height with weight 1 lets the list fill the space under the search field.
            addView(recyclerView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        dialog = Dialog(context).apply { setContentView(root) }
    }

    fun setOnCountrySelected(countryClickListener: CountryClickListener) {
        this.countryClickListener = countryClickListener
    }

    fun showDialog() {
        dialog?.show()
    }

    private fun filter(query: String) {
        adapter?.updateList(if (query.isEmpty()) countries else countries.filter {
            // n matches anywhere ignoring case, dc matches anywhere with case kept, and c matches
            // only as a whole, ignoring case. For example, "in" keeps entries whose n contains
            // "in" in any case or whose c equals "IN", and "44" keeps entries whose dc contains
            // 44.
            it.n?.contains(query, true) == true || it.dc?.contains(query) == true || it.c.equals(query, true)
        })
    }
}
