/*
 * Keeps two immutable lists that are replaced on each change: suggestions for the option rows and
 * medias for the photo strip. Two anonymous adapters read them by position, and each replacement
 * is followed by a matching notify call so the lists on screen stay in step.
 * BindingActivity.onCreate calls updateUI once the binding exists, and updateUI wires both lists
 * and the three buttons.
 */
package com.evvedor.rates.feedback

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvedor.rates.R
import com.evvedor.rates.base.BaseViewHolder
import com.evvedor.rates.base.BindingActivity
import com.evvedor.rates.databinding.RateActivityFeedbackBinding
import com.evvedor.rates.databinding.RateItemSelectMediaBinding
import com.evvedor.rates.launcher.RequestForResultManager
import com.evvedor.rates.model.ItemMedia
import com.evvedor.rates.model.ItemSuggestion
import com.evvedor.rates.model.RateTrackEventActions
import com.evvedor.rates.model.UiText

/**
 * The feedback screen that
 * the rating dialog (app.premium.RateDialog) opens after a low rating. The user ticks what went
 * wrong (rvOptions, ItemSuggestion), writes a text, may add photos (rvMedia, ItemMedia, picked
 * through RequestForResultManager); submit sends the ticked options and the text as the
 * feedbackSuccess event, thanks the user and closes.
 */
class FeedbackActivity : BindingActivity<RateActivityFeedbackBinding>() {

    private val trackEventActions = RateTrackEventActions.Default

    // Registered while the activity is built, before it starts, as registerForActivityResult needs.
    private val photoPicker = RequestForResultManager(this, ActivityResultContracts.StartActivityForResult())

    /**
     * Each toggle replaces the whole list with a copy where only the tapped item's isSelected
     * flips; the size never changes.
     */
    private var suggestions = listOf(
        R.string.rate_option_crash,
        R.string.rate_option_ads,
        R.string.rate_option_hard,
        R.string.rate_option_features,
        R.string.rate_option_quality
    ).map { ItemSuggestion(UiText.from(it)) }

    // The Add tile stays first; picked photos follow it.
    private var medias: List<ItemMedia> = listOf(ItemMedia.Add)

    override fun inflateBinding(inflater: LayoutInflater) = RateActivityFeedbackBinding.inflate(inflater)

    /**
     * The adapters are property initializers, so they are already built when onCreate reaches this
     * method.
     */
    override fun updateUI() {
        trackEventActions.feedbackScrView()
        binding.rvOptions.layoutManager = LinearLayoutManager(this)
        binding.rvOptions.adapter = optionsAdapter
        binding.rvMedia.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMedia.adapter = mediaAdapter
        binding.imgBack.setOnClickListener { finish() }
        binding.txtUpload.setOnClickListener { pickPhoto() }
        binding.txtSubmit.setOnClickListener { submit() }
    }

    private fun pickPhoto() {
        trackEventActions.feedbackScrClickUploadPhoto()
        // Both the upload text and the Add tile come here; a cancelled pick or one with no uri
        // leaves medias unchanged.
        photoPicker.startForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")) { result ->
            val uri = result.data?.data
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                // New photos are appended, so the inserted position is the last one: with Add and
                // two photos the list has 4 items and the new one sits at 3.
                medias = medias + ItemMedia.Image(uri)
                mediaAdapter.notifyItemInserted(medias.size - 1)
            }
        }
    }

    private fun submit() {
        trackEventActions.feedbackScrClickSubmit()
        // Ticked labels come first in list order, then the trimmed text, blanks dropped, one per
        // line. With crash and ads ticked and "  slow  " typed that gives three lines; with
        // nothing ticked and no text the event gets an empty string. medias is not read here.
        val content = (suggestions.filter { it.isSelected }.map { it.label.getBy(this).toString() } +
                binding.edtFeedback.text.toString().trim()).filter { it.isNotEmpty() }.joinToString("\n")
        trackEventActions.feedbackSuccess(content)
        showMessage(getString(R.string.rate_feedback_thanks))
        finish()
    }

    private val optionsAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = suggestions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = AppCompatTextView(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            row.setBackgroundResource(R.drawable.rate_bg_option)
            // 12 dp of padding on every side, truncated to pixels: 36 px at density 3.
            val padding = (12 * parent.resources.displayMetrics.density).toInt()
            row.setPadding(padding, padding, padding, padding)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = holder.itemView as AppCompatTextView
            row.text = suggestions[position].label.getBy(row.context)
            // The row's selected flag mirrors the item, so a recycled row shows the current
            // choice.
            row.isSelected = suggestions[position].isSelected
            // The position captured at bind time stays valid because the option list never grows
            // or shrinks.
            row.setOnClickListener {
                suggestions = suggestions.mapIndexed { index, item ->
                    if (index == position) item.copy(isSelected = !item.isSelected) else item
                }
                notifyItemChanged(position)
            }
        }
    }

    private val mediaAdapter = object : RecyclerView.Adapter<BaseViewHolder<RateItemSelectMediaBinding>>() {
        override fun getItemCount() = medias.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(
            RateItemSelectMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: BaseViewHolder<RateItemSelectMediaBinding>, position: Int) {
            when (val media = medias[position]) {
                is ItemMedia.Add -> {
                    holder.binding.imgMedia.setImageResource(R.drawable.rate_ic_add_media)
                    // Holders are reused, so the remove icon one may have shown for a photo is
                    // hidden again here.
                    holder.binding.imgRemoveMedia.visibility = View.GONE
                    holder.binding.root.setOnClickListener { pickPhoto() }
                }
                is ItemMedia.Image -> {
                    Glide.with(holder.binding.imgMedia).load(media.uri).into(holder.binding.imgMedia)
                    holder.binding.imgRemoveMedia.visibility = View.VISIBLE
                    // The Add binding's click listener is cleared so a reused holder does not open
                    // the picker from a photo tile.
                    holder.binding.root.setOnClickListener(null)
                    holder.binding.imgRemoveMedia.setOnClickListener {
                        // The index is looked up at tap time, not taken from the bound position,
                        // because earlier removals shift items: in Add, A, B, removing A gives
                        // index 1 and B moves from 2 to 1.
                        val index = medias.indexOf(media)
                        medias = medias - media
                        notifyItemRemoved(index)
                    }
                }
            }
        }
    }
}
