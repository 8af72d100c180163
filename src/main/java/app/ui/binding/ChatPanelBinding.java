/*
 * Gives a chat screen direct handles on its views so callers never search the hierarchy: a
 * keyboard-switching root frame, an input bar with an emoji-aware edit field and buttons, a
 * switchable panel layout, two RecyclerViews, a count text and an SVGA animation view. The
 * constructor only stores references it is handed; nothing here inflates or finds views, so the
 * caller must resolve them first. getRoot satisfies ViewBinding by returning the root frame, and
 * the four named getters return existing fields under other names; getMessageList, for example,
 * yields the very RecyclerView held in giftList.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout;

import com.opensource.svgaplayer.SVGAImageView;

import in.srain.cube.views.CheckImageButton;

import androidx.viewbinding.ViewBinding;

public final class ChatPanelBinding implements ViewBinding {
    public final KPSwitchRootFrameLayout rootView;
    public final LinearLayout panelContainer;
    public final ConstraintLayout inputBar;
    public final KPSwitchPanelLinearLayout panelLayout;
    public final ConstraintLayout contentLayout;
    /**
     * Nested bindings for included layouts; their views are reached through them, such as
     * itemHolder.avatarView on the UserCardBinding below.
     */
    public final PagerLayoutBinding panelController;
    public final FlexTagsBinding emojiPanel;
    public final RecyclerView emojiList;
    public final UserCardBinding itemHolder;
    public final EmojiEditText messageInput;
    public final CheckImageButton emojiToggle;
    public final ImageButton attachButton;
    public final RecyclerView giftList;
    public final ImageButton sendButton;
    public final Barrier chainBarrier;
    public final TextView countText;
    public final SVGAImageView giftAnimation;
    public final ImageButton voiceButton;

    /**
     * Each argument is assigned to the field of the same name, with root going to rootView; none
     * is checked for null, so a null passed here only fails later when that field is used.
     */
    public ChatPanelBinding(KPSwitchRootFrameLayout root, LinearLayout panelContainer, ConstraintLayout inputBar,
                            KPSwitchPanelLinearLayout panelLayout, ConstraintLayout contentLayout,
                            PagerLayoutBinding panelController, FlexTagsBinding emojiPanel, RecyclerView emojiList,
                            UserCardBinding itemHolder, EmojiEditText messageInput, CheckImageButton emojiToggle,
                            ImageButton attachButton, RecyclerView giftList, ImageButton sendButton,
                            Barrier chainBarrier, TextView countText, SVGAImageView giftAnimation, ImageButton voiceButton) {
        this.rootView = root;
        this.panelContainer = panelContainer;
        this.inputBar = inputBar;
        this.panelLayout = panelLayout;
        this.contentLayout = contentLayout;
        this.panelController = panelController;
        this.emojiPanel = emojiPanel;
        this.emojiList = emojiList;
        this.itemHolder = itemHolder;
        this.messageInput = messageInput;
        this.emojiToggle = emojiToggle;
        this.attachButton = attachButton;
        this.giftList = giftList;
        this.sendButton = sendButton;
        this.chainBarrier = chainBarrier;
        this.countText = countText;
        this.giftAnimation = giftAnimation;
        this.voiceButton = voiceButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The message list (R.id.message_recyclerview). */
    public RecyclerView getMessageList() {
        // Returns giftList, so this getter and that field are two handles on one RecyclerView;
        // setting an adapter or layout manager through either changes the same list.
        return giftList;
    }

    /** The emoji panel (R.id.chat_bottom_emoji_layout). */
    public KPSwitchPanelLinearLayout getChatBottomEmojiLayout() {
        // Returns panelLayout, the KPSwitchPanelLinearLayout, not panelContainer, which is a plain
        // LinearLayout.
        return panelLayout;
    }

    /** The gift animation view (R.id.svga_animation_view). */
    public SVGAImageView getSvgaAnimationView() {
        // Same object as the public giftAnimation field; playback started through one is seen
        // through the other.
        return giftAnimation;
    }

    /** The input box (R.id.edit_text). */
    public EmojiEditText getEditText() {
        // Same object as messageInput, so text read here and text read from the field are
        // identical.
        return messageInput;
    }
}
