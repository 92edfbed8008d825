/*
 * Downloads the PDF from the url extra into the app cache, then renders every page as an image the
 * width of the screen and stacks the images in the pdf_view container. setUpUI starts the download
 * behind a cancelable loading dialog. The download callback closes the dialog and either passes
 * the saved file to showPages or shows a failure toast.
 */
package com.evnotra.core.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.core.utils.http.HttpFileCallback;
import com.evnotra.core.utils.http.HttpUtil;
import com.evnotra.zwini.R;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF: downloads extra "url" into the cache and draws its pages one under another.
 * Extra "name" is the title.
 */
public class PdfViewerActivity extends BaseActivity {

    private LinearLayout pdfView;

    @Override
    public void setUpUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pdf_viewer);
        Bundle bundle = getBundle();
        setTitle(bundle.getString("name", ""));
        pdfView = findViewById(R.id.pdf_view);
        // The file name comes from the url's hash, so the same url always maps to the same cache
        // path. mkdirs creates the pdf folder on first use.
        File file = new File(getCacheDir(), "pdf/" + Math.abs(bundle.getString("url", "").hashCode()) + ".pdf");
        file.getParentFile().mkdirs();
        showLoading2("");
        HttpUtil.downloadFile(this, bundle.getString("url", ""), file.getPath(), new HttpFileCallback<File>() {
            @Override
            public void onSucceed(File result) {
                dismissProgressDialog();
                showPages(result);
            }

            @Override
            public void onFailed(HttpException exception, String msg) {
                dismissProgressDialog();
                showToast("文件加载失败");
            }
        });
    }

    private void showPages(File file) {
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The height keeps the page's aspect ratio at screen width. For example, a 595 x
                // 842 page on a 1080 px screen gives 1080 * 842 / 595 = 1528 px after integer
                // division.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // Rendering only draws the page content, so the bitmap is filled white first
                // instead of staying transparent.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage.
                page.close();
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                pdfView.addView(image);
            }
        } catch (IOException | RuntimeException e) {
            showToast("无法打开该文件");
        }
    }
}
