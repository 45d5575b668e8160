/*
 * Declares an image-display entry point whose body is empty.
 */
package vn.obrimex.hdcomic.network;

import android.widget.ImageView;

public class HDImageLoader {

    public static void displayImage(ImageView imageView, String imageUrl){

    }
}
