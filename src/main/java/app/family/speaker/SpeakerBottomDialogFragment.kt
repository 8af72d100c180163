/*
 * Presents a full-screen dialog for choosing between a world speaker and a family speaker, with an
 * edit text and a send button. onViewReady stores the views in fields, attaches click listeners,
 * builds SpeakerConfig from the remote config key familySpeakerConfig, preselects the world
 * speaker and registers SpeakerEventHandler. selectSpeaker rewrites the description, the price and
 * the struck-through original price for the chosen type. SpeakerEventHandler matches incoming
 * AddSpeakerEvent against the lock field.
 */
package app.family.speaker

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.Button
import android.widget.TextView
import androidx.emoji.widget.EmojiEditText
import app.base.dialog.BaseDialogFragment
import app.config.speaker.SpeakerConfig
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.remoteconfig.RemoteConfigClient
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.feature.family.fragment.speaker.FamilySpeakerClickListener
import com.obvovik.lanling.feature.family.fragment.speaker.SendClickListener
import com.obvovik.lanling.feature.family.fragment.speaker.WorldSpeakerClickListener
import `in`.srain.cube.request.JsonData

class SpeakerBottomDialogFragment : BaseDialogFragment() {
    /**
     * Created lazily by findCachedView; maps a resource id to the view found in the current
     * hierarchy.
     */
    var viewCache: HashMap<Int, View?>? = null
    var worldSpeakerView: TextView? = null
    var familySpeakerView: TextView? = null
    var descView: TextView? = null
    var priceView: TextView? = null
    var originPriceView: TextView? = null
    var editText: EmojiEditText? = null
    var sendButton: Button? = null

    /**
     * Built once in onViewReady; selectSpeaker takes both the price and the original price for
     * each tab from it.
     */
    var speakerConfig: SpeakerConfig? = null
    /**
     * Last type passed to selectSpeaker, stored even when it matches neither known type.
     */
    var selectedType: String? = null

    /**
     * Identity object that SpeakerEventHandler passes to AddSpeakerEvent.isNotFromThisRequestTag;
     * events for any other tag are ignored.
     */
    val lock = Any()

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // The views are stored in fields here; until then they are null, and the ?. calls in
        // selectSpeaker and SpeakerEventHandler do nothing.
        worldSpeakerView = findCachedView(LanlingR.id.world_speaker) as TextView?
        familySpeakerView = findCachedView(LanlingR.id.family_speaker) as TextView?

        priceView = findCachedView(LanlingR.id.price_text_view) as TextView?
        originPriceView = findCachedView(LanlingR.id.origin_price_text_view) as TextView?
        descView = findCachedView(LanlingR.id.speaker_desc) as TextView?
        editText = findCachedView(LanlingR.id.edit_text) as EmojiEditText?
        sendButton = findCachedView(LanlingR.id.send_button) as Button?

        worldSpeakerView?.let { ViewUtils.setOnClick(it, WorldSpeakerClickListener(this)) }
        familySpeakerView?.let { ViewUtils.setOnClick(it, FamilySpeakerClickListener(this)) }
        sendButton?.let { ViewUtils.setOnClick(it, SendClickListener(this)) }
        // When the key is missing, the empty default is still passed to JsonData.create and
        // SpeakerConfig.
        val speakerConfigJson = RemoteConfigClient.getInstance().store.json.optString("familySpeakerConfig", "")
        val data = JsonData.create(speakerConfigJson)
        speakerConfig = SpeakerConfig(data)
        // Runs after speakerConfig is set, so the first prices shown come from the loaded config.
        selectSpeaker("worldSpeaker")
        AppEventBus.bindContainerAndHandler(this, SpeakerEventHandler(this))
    }

    /**
     * Strikes through the first place the price occurs in the formatted text: if that text read
     * "was 30" for price "30", start is 4 and end is 6. A null price gives empty text, which
     * clears the view.
     */
    fun buildOriginPriceText(price: String?): SpannableString {
        if (price != null) {
            return SpannableString(
                getString(R.string.chat_speaker_origin_price_desc, price)
            ).apply {
                val start = indexOf(price)
                val end = start + price.length
                setSpan(StrikethroughSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        return SpannableString("")
    }

    fun selectSpeaker(type: String) {
        selectedType = type
        // Both flags are recomputed, so an unknown type leaves neither tab selected while the
        // texts keep their previous values.
        worldSpeakerView?.isSelected = type.equals("worldSpeaker")
        familySpeakerView?.isSelected = type.equals("familySpeaker")
        // The chosen tab turns bold and the other turns normal; the description, price and
        // original price all come from that tab's entry in speakerConfig.
        when {
            type.equals("familySpeaker") -> {
                descView?.text = getString(R.string.chat_speaker_dialog_family_speaker_desc)
                familySpeakerView?.typeface = Typeface.DEFAULT_BOLD
                worldSpeakerView?.typeface = Typeface.DEFAULT

                priceView?.text = getString(
                    R.string.chat_speaker_price_desc,
                    speakerConfig?.familySpeaker?.price
                )
                originPriceView?.text = buildOriginPriceText(speakerConfig?.familySpeaker?.originPrice)
            }
            type.equals("worldSpeaker") -> {
                descView?.text = getString(R.string.chat_speaker_dialog_world_speaker_desc)
                familySpeakerView?.typeface = Typeface.DEFAULT
                worldSpeakerView?.typeface = Typeface.DEFAULT_BOLD

                priceView?.text = getString(
                    R.string.chat_speaker_price_desc,
                    speakerConfig?.worldSpeaker?.price
                )
                originPriceView?.text = buildOriginPriceText(speakerConfig?.worldSpeaker?.originPrice)
            }
            else -> {
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the container behind the dialog content transparent; this relies on onCreateView
        // having produced a view.
        view!!.parent.let { parent: ViewParent ->
            parent as View
        }.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the no-title full-screen dim style takes
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.chat_speaker_more_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops the map from returning views of a destroyed hierarchy if the view is
        // created again.
        clearViewCache()
    }

    /**
     * Caches hits only; a miss tries findViewById again on the next call and returns null while
     * the dialog has no view.
     */
    fun findCachedView(resId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var value = cache[resId]
        if (value == null) {
            value = view?.findViewById(resId) ?: return null
            cache[resId] = value
        }
        return value
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {
        /**
         * The simple class name, usable as a fragment tag.
         */
        val TAG = SpeakerBottomDialogFragment::class.java.simpleName
    }
}
