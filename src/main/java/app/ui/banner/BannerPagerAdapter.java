/*
 * Builds each banner page of a ViewPager from the item list of ActivityBannerAdapter, showing
 * either an SVGA animation or a static image, and wires both views to a BannerClickListener for
 * that item. instantiateItem inflates a fresh layout per page and adds it to the container;
 * destroyItem removes it, and since the inflated view is itself the page key, isViewFromObject
 * compares by identity.
 */
package app.ui.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevo.aiyu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;

import core.app.main.home.activity.banner.ActivityBannerAdapter;
import core.app.main.home.activity.banner.BannerClickListener;
import core.app.main.home.activity.banner.SvgaConsumer;
import core.app.main.home.activity.banner.SvgaErrorHandler;
import core.app.main.home.activity.model.RawResponseWrapper;
import app.image.ImageLoadParam;
import app.image.ImageLoader;
import app.config2.GiftSvgaCache;
import common.util.ViewUtils;

import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public abstract class BannerPagerAdapter extends PagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Because of this cast only ActivityBannerAdapter subclasses can use this class; any other
        // subclass throws ClassCastException here.
        ActivityBannerAdapter adapter = (ActivityBannerAdapter) this;
        View bannerView = inflater != null ? inflater.inflate(R.layout.item_activity_banner, null) : null;
        SVGAImageView sVGAImageView = bannerView != null ? (SVGAImageView) bannerView.findViewById(R.id.svga_imageview) : null;

        SimpleDraweeView imageView = bannerView != null ? (SimpleDraweeView) bannerView.findViewById(R.id.imageview) : null;
        List<RawResponseWrapper> items = adapter.items;
        RawResponseWrapper commRspWrapper = items != null ? items.get(position) : null;
        // A non-empty svgaKey wins over imageUrl and the unused view is hidden; an item with
        // neither leaves both views as inflated.
        if (commRspWrapper != null && commRspWrapper.svgaKey != null && commRspWrapper.svgaKey.length() > 0) {
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            GiftSvgaCache.Companion.loadSvga(commRspWrapper.svgaKey).compose(ViewUtils::singleToMain).subscribe(new SvgaConsumer(sVGAImageView), SvgaErrorHandler.INSTANCE);
        } else if (commRspWrapper != null && commRspWrapper.imageUrl != null && commRspWrapper.imageUrl.length() > 0) {
            if (sVGAImageView != null) {
                sVGAImageView.setVisibility(View.GONE);
            }

            ImageLoadParam.ImageLoadParamBuilder builder = new ImageLoadParam.ImageLoadParamBuilder();
            builder.setUrl(commRspWrapper.imageUrl);
            builder.width = 996;
            builder.height = 218;
            ImageLoader.INSTANCE.load(imageView, builder.build());

        }
        // The listener is attached even when the item is null or has no media, so taps on any page
        // still reach BannerClickListener.
        BannerClickListener bannerClickListener = new BannerClickListener(adapter, commRspWrapper);
        if (sVGAImageView != null) {
            sVGAImageView.setOnClickListener(bannerClickListener);
        }
        if (imageView != null) {
            imageView.setOnClickListener(bannerClickListener);
        }
        container.addView(bannerView);
        return bannerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
