/*
 * Shows a carbon summary taken entirely from the launching intent and shares a sentence built from
 * the on-screen text. It makes no network call itself. When an extra is missing, the layout keeps
 * its own text.
 */
package com.rallevik.ets.activity.carbonsummary

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rallevik.ets.databinding.ActivityCarbonSavingsBinding
import com.rallevik.ets.models.CarbonSummaryResponseModel

/**
 * Carbon savings summary opened from the drawer header; shows the summary the drawer passes in
 * ("carbon_savings_summary", from GET app/carbon/summary) for the named user.
 */
class CarbonSavingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCarbonSavingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCarbonSavingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On API 33 and above the class-typed getParcelableExtra is used, and older releases use
        // the deprecated untyped form. Both give null when the extra is missing.
        val summary: CarbonSummaryResponseModel? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra("carbon_savings_summary", CarbonSummaryResponseModel::class.java)
            else @Suppress("DEPRECATION") intent.getParcelableExtra("carbon_savings_summary")
        binding.userName.text = intent.getStringExtra("carbon_savings_username") ?: ""
        // With no summary, the five value views keep whatever the layout sets.
        summary?.let {
            binding.carbonValue.text = it.carbonEmissionValue ?: ""
            binding.carbonUnit.text = it.carbonEmissionUnit ?: ""
            binding.organisationValue.text = it.organisationCarbonEmissionValue ?: ""
            binding.organisationUnit.text = it.organisationCarbonEmissionUnit ?: ""
            // A missing tree count shows as "0".
            binding.trees.text = (it.equivalentTreeCount ?: 0).toString()
        }
        binding.rlNavBack.setOnClickListener { finish() }
        binding.rlShare.setOnClickListener { share() }
    }

    private fun share() {
        val text = "${binding.primaryText.text} ${binding.carbonValue.text} ${binding.carbonUnit.text}".trim()
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        startActivity(Intent.createChooser(intent, binding.shareHeader.text))
    }
}
