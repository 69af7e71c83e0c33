/*
 * Lets the user pick up to nine images or videos from the device's MediaStore, grouped by the name
 * of each file's parent directory. loadMedia clears the shared collections, scans images or videos
 * on a background thread into imageFolders, turns that map into the folder list, and then shows
 * the "全部" group on the UI thread. Tapping grid cells toggles selection against a running count
 * that starts from the "imageSize" extra. The title popup switches mediaType and rescans, the
 * folder popup swaps the visible group, and confirm wraps the selected items in an EventMessage
 * before closing.
 */
package com.evrinix.ygl.common.image;

import app.net.listener.ValueCallback;
import app.data.EventMessage;
import app.module.common.base.media.FolderPopup;
import app.module.common.base.media.ImageFolder;
import app.module.common.base.media.MediaGridAdapter;
import app.popup.ChoicePopup;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import com.evrinix.ygl.common.R;
import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.common.bean.ChoseBean;
import com.evrinix.ygl.common.bean.FileUploadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageSelectActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    public MediaGridAdapter imageAdapter;
    /**
     * Keys are parent directory names plus allClassName; one item object sits both in its
     * directory's list and in the allClassName list.
     */
    public Map<String, List<FileUploadBean>> imageFolders = new HashMap<>();//根据目录分组的map结构
    public ArrayList<FileUploadBean> currentFolderImages = new ArrayList<>();//当前显示的图片
    public ArrayList<ImageFolder> folders = new ArrayList<>();//文件夹列表
    public FolderPopup folderPopup;
    public ChoicePopup choicePopup;
    public ArrayList<ChoseBean> choices = new ArrayList<>();
    public TextView imageClassView;
    public String TAG = "ImageSelectActivity";
    /**
     * Counts items already chosen before this screen opened as well as those picked here, so
     * start(context, 7) leaves room for only two more.
     */
    public int selectedCount;
    public View rootView;
    public String allClassName = "全部";
    public String mediaType = "0";//媒体类型 0图片，1视频(默认图片)
    public View previewButton;//图片预览按钮


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ll_title) {
            //弹出菜单
            choices.clear();
            ChoseBean imageChoice = new ChoseBean();
            imageChoice.setName("图片");
            imageChoice.setId("0");

            ChoseBean videoChoice = new ChoseBean();
            videoChoice.setName("视频");
            videoChoice.setId("1");
            choices.add(imageChoice);
            choices.add(videoChoice);
            showChoices(v, "没有");
        } else if (v.getId() == R.id.tv_preview) {
            //预览选中的图片
            ArrayList<String> selectedPics = new ArrayList<>();
            // Selection flags live on the copies made by selectFolder, so only items marked in the
            // currently shown folder are collected here.
            for (FileUploadBean bean : currentFolderImages) {
                if (bean.getSelect()) {
                    selectedPics.add(bean.getUrl());
                }
            }
            if (selectedPics.size() == 0) return;
            ImagePreviewActivity.start(this, selectedPics, 0);
        } else if (v.getId() == R.id.ll_image_class) {
            showFolderPopup();
        } else if (v.getId() == R.id.tv_confirm) {
            //选中后返回
            ArrayList<FileUploadBean> selectedImagesList = new ArrayList<>();
            for (FileUploadBean bean : currentFolderImages) {
                if (bean.getSelect()) {
                    selectedImagesList.add(bean);
                }
            }

            if (selectedImagesList.size() == 0) return;
            // Code 200 carries the list of selected FileUploadBean copies; the screen finishes
            // right after handing it on.
            EventBus.getDefault().post(new EventMessage(200, selectedImagesList));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selecte);
        selectedCount = getIntent().getIntExtra("imageSize", 0);
        initViews();
        loadMedia();
    }

    public final void loadMedia() {
        // The shown list is cleared here; the scan thread clears the map and folder list under
        // the imageFolders lock, so the scan always builds on empty collections.
        currentFolderImages.clear();

        //预览按钮控制
        if (mediaType.equals("0")) {
            previewButton.setVisibility(View.VISIBLE);
        } else {
            previewButton.setVisibility(View.GONE);
        }

        // The MediaStore query and grouping run off the main thread; only selectFolder, which
        // touches the adapter and views, is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (imageFolders) {
                    imageFolders.clear();
                    folders.clear();
                    if (mediaType.equals("0")) {
                        scanImages();
                    } else {
                        scanVideos();
                    }
                    // Must follow the scan, since it reads the fully filled imageFolders map.
                    buildFolders();
                }
                //切换到主线程显示图片
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectFolder(allClassName);
                    }
                });

            }
        }).start();
    }

    //创建文件夹数据列表
    public final void buildFolders() {
        // HashMap order is unspecified, so apart from the allClassName entry the folders appear in
        // no fixed order.
        Iterator it = imageFolders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String folderKey = (String) entry.getKey();
            ImageFolder folder = new ImageFolder();
            folder.setName(folderKey);
            List<FileUploadBean> subImages = (List<FileUploadBean>) entry.getValue();
            //没有媒体文件时“全部”列表为空，此时没有封面
            folder.setCoverUrl(subImages.isEmpty() ? null : subImages.get(0).getUrl());
            folder.setCount(subImages.size());
            // Forcing the allClassName entry to index 0 keeps it at the top of the folder popup.
            if (entry.getKey().equals(allClassName)) {
                folders.add(0, folder);
            } else {
                folders.add(folder);
            }
        }
    }

    public final void scanImages() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();

        // No projection or filter, so every column of every external image row is returned, sorted
        // by DATE_MODIFIED in the default ascending order.
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                null,
                null, MediaStore.Images.Media.DATE_MODIFIED);
        if (mCursor == null) {
            imageFolders.put(allClassName, new ArrayList<FileUploadBean>());
            return;
        }

        List<FileUploadBean> allImages = new ArrayList<>();
        while (mCursor.moveToNext()) {
            //获取图片的路径
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            path = "file://" + path;
            String weight = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
            String height = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
            Log.d(TAG, "width" + weight + "," + "height" + height);
            FileUploadBean imageFile = new FileUploadBean();
            imageFile.setUrl(path);
            imageFile.setWeight(weight);
            imageFile.setHeight(height);
            imageFile.setDuration("");
            // The extension is fixed at "jpg" for every image row, whatever the real file type is.
            imageFile.setExtension("jpg");
            allImages.add(imageFile);

            File parentFile = new File(path);
            // Only the last directory name is used as the key, so two different paths ending in
            // the same directory name share one group.
            String parentPath = parentFile.getParentFile().getName();
            if (imageFolders.containsKey(parentPath)) {
                imageFolders.get(parentPath).add(imageFile);
            } else {
                List<FileUploadBean> folderImages = new ArrayList<>();
                folderImages.add(imageFile);
                imageFolders.put(parentPath, folderImages);
            }
        }
        // Put last so the allClassName key holds every scanned row, in cursor order.
        imageFolders.put(allClassName, allImages);

        mCursor.close();
    }

    public final void scanVideos() {
        Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();

        Cursor mCursor = mContentResolver.query(mImageUri, null,
                null,
                null,
                MediaStore.Video.Media.DATE_MODIFIED);
        if (mCursor == null) {
            imageFolders.put(allClassName, new ArrayList<FileUploadBean>());
            return;
        }

        List<FileUploadBean> allImages = new ArrayList<>();
        while (mCursor.moveToNext()) {
            //获取视频的路径
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            path = "file://" + path;
            String weight = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
            String height = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
            String duration = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            //视频持续时间转换
            if (duration != null && duration.length() > 0) {
                duration = formatDuration(duration);
            } else {
                duration = "0";
            }
            Log.d(TAG, "width" + weight + "," + "height" + height + ",duration" + duration);
            FileUploadBean imageFile = new FileUploadBean();
            imageFile.setUrl(path);
            imageFile.setWeight(weight);
            imageFile.setHeight(height);
            imageFile.setDuration(duration);
            imageFile.setExtension("mp4");
            allImages.add(imageFile);

            File parentFile = new File(path);
            String parentPath = parentFile.getParentFile().getName();
            if (imageFolders.containsKey(parentPath)) {
                imageFolders.get(parentPath).add(imageFile);
            } else {
                List<FileUploadBean> folderImages = new ArrayList<>();
                folderImages.add(imageFile);
                imageFolders.put(parentPath, folderImages);
            }
        }
        imageFolders.put(allClassName, allImages);

        mCursor.close();
    }

    //毫秒格式化为天、时、分、秒
    public final String formatDuration(String duration) {
        // Splits milliseconds into units by subtracting each larger unit in turn; 3725000 gives
        // hour 1, minute 2, second 5, producing "1小时2分5秒".
        Long ms = Long.parseLong(duration);
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        // Computed but never appended, so any remainder under one second is dropped.
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        // Zero units are skipped, so 3605000 gives "1小时5秒", and any value under 1000 gives an
        // empty string.
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        }
        if (second > 0) {
            sb.append(second + "秒");
        }
        return sb.toString();
    }

    public final void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_title).setOnClickListener(this);
        findViewById(R.id.ll_image_class).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        previewButton = findViewById(R.id.tv_preview);
        previewButton.setOnClickListener(this);
        rootView = findViewById(R.id.ll_root);
        titleView = findViewById(R.id.tv_title);
        imageClassView = findViewById(R.id.tv_image_class);
        GridView dataGridView = findViewById(R.id.gv_data);
        ArrayList<FileUploadBean> initImages = new ArrayList<>();
        imageAdapter = new MediaGridAdapter(this, initImages);
        dataGridView.setAdapter(imageAdapter);
        dataGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, which holds currentFolderImages, so toggling
                // here changes the same copies that preview and confirm later scan.
                FileUploadBean media = (FileUploadBean) parent.getAdapter().getItem(position);

                if (media.getSelect()) {
                    selectedCount--;
                    media.setSelect(false);
                    imageAdapter.notifyDataSetChanged();
                } else {
                    // Checked only when adding, so deselecting is always allowed and the count
                    // never passes 9.
                    if (selectedCount >= 9) {
                        showToast("最多上传9张");
                        return;
                    }
                    selectedCount++;
                    media.setSelect(true);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public final void showFolderPopup() {
        // A new popup is created on each tap, so it always shows the current folders list after a
        // rescan.
        folderPopup = new FolderPopup(this);
        ArrayList<ImageFolder> shownFolders;
        synchronized (imageFolders) {
            shownFolders = new ArrayList<>(folders);
        }
        folderPopup.show(rootView, shownFolders, new ValueCallback() {
            @Override
            public void onResult(Object o) {
                //按文件分类显示图片
                String filePath = (String) o;
                // The callback value is the chosen folder's name, which is a key of imageFolders.
                selectFolder(filePath);
                //关闭窗口
                folderPopup.dismiss();
            }
        });
    }

    public final void showChoices(View v, String message) {
        if (choices.size() == 0) {
            showToast(message);
            return;
        }
        // Created once and reused; its callback stays attached, so later taps only call show with
        // the freshly rebuilt choices.
        if (choicePopup == null) {
            choicePopup = new ChoicePopup(this);
            choicePopup.setCallback(new ValueCallback() {
                @Override
                public void onResult(Object o) {
                    ChoseBean item = (ChoseBean) o;
                    String name = item.getName();
                    // The chosen item's id becomes mediaType, "0" for images and "1" for videos,
                    // and loadMedia then clears and rescans with it.
                    mediaType = item.getId();
                    if (name.equals("图片")) {
                        titleView.setText("选择图片");
                    } else {
                        titleView.setText("选择视频");
                    }
                    loadMedia();
                }
            });
        }

        choicePopup.show(v, choices, "2");
    }

    public final void selectFolder(String filePath) {
        //按文件分类显示图片
        currentFolderImages.clear();
        selectedCount = getIntent().getIntExtra("imageSize", 0);
        List<FileUploadBean> folderPics;
        synchronized (imageFolders) {
            folderPics = new ArrayList<>(imageFolders.get(filePath));
        }
        // Copies each item with select cleared, so switching folders or rescanning drops earlier
        // marks on screen.
        for (FileUploadBean bean : folderPics) {
            FileUploadBean image = new FileUploadBean();
            image.setUrl(bean.getUrl());
            image.setWeight(bean.getWeight());
            image.setHeight(bean.getHeight());
            image.setDuration(bean.getDuration());
            image.setExtension(bean.getExtension());
            image.setSelect(false);
            // Inserting at index 0 reverses the scan order, so with the ascending sort the
            // newest-modified file appears first in the grid.
            currentFolderImages.add(0, image);
        }
        imageAdapter.setData(currentFolderImages);
        imageClassView.setText(filePath);
    }

    /**
     * selectCount is the number of items already chosen elsewhere and is passed as "imageSize" to
     * seed selectedCount.
     */
    public static void start(Context mContext, int selectCount) {
        Intent intent = new Intent(mContext, ImageSelectActivity.class);
        intent.putExtra("imageSize", selectCount);
        mContext.startActivity(intent);
    }
}
