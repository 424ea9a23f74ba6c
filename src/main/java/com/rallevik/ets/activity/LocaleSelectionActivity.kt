/*
 * Lets the user pick an app language from a fixed list and applies it. onCreate builds the list
 * and marks the entry matching LocaleHelper.selectedLocale. It wires a RecyclerView adapter whose
 * tap callback stores the position, toggles the select button and previews that entry's title and
 * button text. Pressing select sends the chosen code to the view model's setLocaleTo. Its LiveData
 * result either saves the locale and restarts MainActivity in a cleared task, or shows an error
 * popup.
 */
package com.rallevik.ets.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallevik.ets.R
import com.rallevik.ets.adapters.LocaleSelectionAdapter
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivityLocaleSelectionBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.helper.LocaleHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.localisation.LocaleSelectionViewModel
import com.rallevik.ets.models.LocaleModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.RalleVikApplication
import javax.inject.Inject

class LocaleSelectionActivity : BaseActivity() {

    private lateinit var binding: ActivityLocaleSelectionBinding
    private lateinit var localeArrayList:ArrayList<LocaleModel>
    private lateinit var localeSelectionAdapter:LocaleSelectionAdapter
    /**
     * Adapter position of the last tapped row; stays null until the adapter callback first runs,
     * and the select button's listener reads it.
     */
    private var selectedLocale:Int?=null

     @Inject
     lateinit var networkManager: NetworkManager
     @Inject
     lateinit var sessionManager: SessionManager

       /**
        * Created by this factory on first access, so networkManager must already be injected by
        * then; onClickSelect is the first place that touches it.
        */
       val viewmodel: LocaleSelectionViewModel by viewModels{
       object :ViewModelProvider.Factory{
           @Suppress("UNCHECKED_CAST")
           override fun <T : ViewModel> create(modelClass: Class<T>): T {
                   return LocaleSelectionViewModel(networkManager) as T
           }
       }
    }
    /**
     * This screen runs without a presenter.
     */
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        (applicationContext as RalleVikApplication).getDaggerComponent().inject(this)
        // The Dagger injection above runs before super.onCreate, so the injected fields are set
        // before any base-class setup.
        super.onCreate(savedInstanceState)
        binding= ActivityLocaleSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setStatusBarColour(R.color.status_bar)

        // -1 when the current locale is not in the list
        var selectedLocaleIndex = -1
        // Read once here; the tap callback compares against this snapshot rather than a later
        // value.
        var currentLocale = LocaleHelper.selectedLocale

        localeArrayList= ArrayList()
        localeArrayList.add(LocaleModel(
            "English", "English", "en",
            "Select", "Select Language"
        ))
        localeArrayList.add(LocaleModel(
            "عربي", "Arabic", "ar",
            "يختار", "اختار اللغة", true
        ))
        localeArrayList.add(LocaleModel(
            "Español", "Spanish", "es",
            "Seleccionar", "Seleccione el idioma"
        ))
        localeArrayList.add(LocaleModel(
            "français", "French", "fr",
            "Sélectionner", "Choisir la langue"
        ))
        // Only the Arabic and Hebrew entries pass the extra true argument.
        localeArrayList.add(LocaleModel(
            "עִבְרִית", "Hebrew", "iw",
            "בחר", "בחר שפה", true
        ))

        // Finds the first entry whose code equals the current locale; for "es" the index becomes
        // 2.
        for (i in localeArrayList.indices) {
            if (localeArrayList[i].localeCode == currentLocale) {
                selectedLocaleIndex = i
                break
            }
        }

        localeSelectionAdapter= LocaleSelectionAdapter(this,
            localeArrayList,
            selectedLocaleIndex
        ) { position ->
            selectedLocale = position

            // Tapping the language already in use greys out and disables the button, while any
            // other entry enables it with the active background and white text.
            if (currentLocale == localeArrayList[position].localeCode) {
                updateSelectButtonUI(
                    false,
                    R.drawable.grey_solid_bg,
                    R.color.text_disabled
                )
            } else {
                updateSelectButtonUI(
                    true,
                    R.drawable.wis_button_background,
                    R.color.white_color
                )
            }

            // The toolbar and button show the tapped language's own wording before it is applied.
            binding.toolbar.title = localeArrayList[position].localeTitle
            binding.selectBt.text = localeArrayList[position].localeSelect
        }

        binding.localeSelectionRv.isClickable=true
        binding.localeSelectionRv.adapter=localeSelectionAdapter
        binding.localeSelectionRv.layoutManager=LinearLayoutManager(binding.localeSelectionRv.context)
        
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.selectBt.setOnClickListener {
            // Uses the position stored by the adapter callback at the moment of the click.
            onClickSelect(localeArrayList[selectedLocale!!].localeCode)
        }
    }

    /**
     * Clickable and enabled state both follow isEnabled; the drawable and colour ids are resolved
     * against the button's context.
     */
    private fun updateSelectButtonUI(isEnabled: Boolean, backgroundDrawable: Int, textColor: Int) {
        binding.selectBt.setClickable(isEnabled)
        binding.selectBt.setEnabled(isEnabled)
        binding.selectBt.setBackground(
            ContextCompat.getDrawable(
                binding.selectBt.context,
                backgroundDrawable
            )
        )
        binding.selectBt.setTextColor(ContextCompat.getColor(binding.selectBt.context, textColor))
    }


    private fun onClickSelect(localeCode: String ) {

        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))

        // Each press gets a new LiveData, observed with this activity as lifecycle owner.
        val data : LiveData<Boolean> = viewmodel.setLocaleTo(localeCode)
        data.observe(this) { isSuccess ->
            if (isSuccess) {
                // The locale is saved to the session and to LocaleHelper before the restart, so
                // MainActivity starts with the new code.
                sessionManager.saveLocale(localeCode)
                LocaleHelper.selectedLocale = localeCode
                hideNetworkLoader()
                // Finishes this activity and those below it in the task, then MainActivity is
                // started fresh.
                finishAffinity()
                val intent = Intent(this@LocaleSelectionActivity, MainActivity::class.java)
                startActivity(intent)
            } else {
                hideNetworkLoader()
                // The error popup has an empty title and uses the application context.
                AlertDialogHelper.showPopUp(applicationContext, "", getString(R.string.something_went_wrong))
            }
        }
    }




}
