package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.normevo.aiyu.R;

/** Binding of feed_publish_topic_item: one chosen topic of the publish form, the text view being the root. */
public final class FeedPublishTopicItemBinding implements ViewBinding {
    public final TextView topicName;

    public FeedPublishTopicItemBinding(TextView topicName) {
        this.topicName = topicName;
    }

    @Override
    public View getRoot() {
        return topicName;
    }

    /** Inflates the row (attached to {@code parent} when {@code attachToParent}). */
    public static FeedPublishTopicItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feed_publish_topic_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FeedPublishTopicItemBinding((TextView) root);
    }
}
