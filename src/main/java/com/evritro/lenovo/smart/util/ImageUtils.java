/*
 * Lets a user set a profile photo by tapping an ImageView. After a camera-permission check, a
 * bottom dialog offers camera capture or gallery pick, each started from the host Fragment for a
 * result. The Fragment must forward its onActivityResult here, which routes the image to the
 * system crop activity and then to onPhotoCropped. onPhotoCropped squares the image on a
 * background thread, saves it under a per-user name and records that path in savePath and
 * UserPreference. It then fetches an upload token, uploads the file with the Qiniu UploadManager,
 * sends the returned key in a user edit, and reports each outcome through set_post_face.
 */
package com.evritro.lenovo.smart.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseBean;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.bean.TokenBean;
import com.evritro.lenovo.smart.ui.login.UserPreference;
import com.evritro.lenovo.smart.widget.CircleFramedDrawable;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one Fragment and one ImageView. Its two temp URIs and mPhotoSize are
 * fixed at construction, while REALPATH, myUri, savePath and the photo fields change as calls run.
 */
public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();
    /**
     * The storage's upload host (host:port) when the system property names one (runs and tests
     * point it at the storage stand-in on this machine); without it the SDK's own zones.
     */
    public static final String UPLOAD_HOST_PROPERTY = "watch.upload.host";
    /**
     * Passed as the type argument of getExternalFilesDir. createTempImageUri resets it to an empty
     * string when that directory is unavailable, and every later file path built in this instance
     * uses the new value.
     */
    private String REALPATH = "image/*";
    /**
     * Starts as the caller's bitmap and is replaced in onPostExecute by the processed image.
     * saveNewUserPhotoBitmap and getNewUserPhotoBitmap read it.
     */
    private  Bitmap mNewSavedPhotoBitmap;
    /**
     * Empty until the first saveBitmapTemp call. onPostExecute reads it both to store the
     * preference and to choose the file to upload.
     */
    private  String savePath="";
    /**
     * FileProvider content URIs built once in the constructor and handed to other apps as
     * EXTRA_OUTPUT targets.
     */
    private  final Uri mCropImageUri;
    private  final Uri mTakePhotoUri;
    /**
     * A Fragment, so results of the started activities arrive at that Fragment, which has to pass
     * them to onActivityResult here.
     */
    private  Fragment activity;
    /**
     * Taken from the ImageView. The click handler casts it to Activity, so the view must live in
     * an Activity context.
     */
    private  Context mContext;
    private  ImageView mImageView;
    /**
     * Side length in pixels of the crop output and of every squared bitmap built here;
     * getPhotoSize gives 720.
     */
    private  final int mPhotoSize;
    private  Drawable mNewSetPhotoDrawable;

    /**
     * Matched again in onActivityResult. Any other request the Fragment starts with one of these
     * codes would also be handled here.
     */
    private static final int REQUEST_COOD_TAKE_PHOTO = 1001;// 拍照标记
    private static final int REQUEST_COOD_CHOOSE_PHOTO = 1002;// 相册标记
    private static final int REQUEST_COOD_CROP_PHOTO = 1003;// 剪切标记

    private static final String CROP_IMAGE_NAME = "CropPhoto.jpg";// 剪裁的头像
    private static final String TAKE_IMAGE_NAME = "TakePhoto.jpg";// 拍照的头像

    /**
     * Must equal the authority of a FileProvider declared in the manifest, or
     * FileProvider.getUriForFile throws IllegalArgumentException while the constructor runs.
     */
    private static final String FILE_PROVIDER_AUTHERITY = "com.evritro.lenovo.smart.fileprovider";
    private static final String NEW_USER_PHOTO_FILE_NAME = "NewUserPhoto.png";// 保存的头像

    private  Dialog takePhotoDialog;
    private  Uri myUri;

    /**
     * Builds both temp URIs eagerly, so the FileProvider paths must cover the external files
     * directory at construction time. The click listener set here replaces any listener the
     * ImageView already had.
     */
    public ImageUtils(Fragment fg,ImageView imageView, Bitmap mNewSavedPhotoBitmap,Drawable mNewSetPhotoDrawable) {
        mContext = imageView.getContext();
        activity=fg;
        mImageView = imageView;
        this.mNewSavedPhotoBitmap = mNewSavedPhotoBitmap;
        this.mNewSetPhotoDrawable = mNewSetPhotoDrawable;

        mCropImageUri = createTempImageUri(mContext, CROP_IMAGE_NAME);
        mTakePhotoUri = createTempImageUri(mContext, TAKE_IMAGE_NAME);

        mPhotoSize = getPhotoSize(mContext);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when checkPremissionGranted reports CAMERA as granted;
                // otherwise the user sees just a toast and nothing is requested here.
                PermissionsHelper permissionsHelper=new PermissionsHelper((Activity) mContext);
                if(permissionsHelper.checkPremissionGranted(Manifest.permission.CAMERA)){
                    getPhotoDialog();
                }else{
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.camera_open_permission),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns true only for an OK result with one of the three request codes, so the caller can
     * tell whether the result was consumed.
     */
    public  boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Defaults to the camera output file because a capture written to EXTRA_OUTPUT can come
        // back without a data URI. A returned data URI, such as a gallery pick, takes its place.
        Uri mImageUri = mTakePhotoUri;
        if (data != null) {
            if (data.getData() != null) {
                mImageUri = data.getData();
            }
        }

        // The URI is resolved before this check, but a cancelled result returns false without
        // touching any file.
        if (resultCode != Activity.RESULT_OK) {
            // 取消选择图片
            return false;
        }

        switch (requestCode) {
            case REQUEST_COOD_CHOOSE_PHOTO:// 相册
                cropPhoto(mImageUri, false);
                break;
            case REQUEST_COOD_TAKE_PHOTO:// 拍照
                cropPhoto(mImageUri, true);
                break;
            case REQUEST_COOD_CROP_PHOTO:// 剪切
                // A data URI from the crop activity is preferred; otherwise the file written to
                // mCropImageUri through EXTRA_OUTPUT is used. Passing true sends it down the
                // circle-framing path.
                onPhotoCropped(data != null && data.getData() != null ? mImageUri : mCropImageUri, true);
                break;
            default:
                return false;
        }

        return true;

    }

    /**
     * If getExternalFilesDir returns null for the current REALPATH, it retries with an empty type
     * and keeps that choice in REALPATH. The directory is created when missing, before the URI is
     * built.
     */
    private  Uri createTempImageUri(Context context, String fileName) {
        File f = context.getExternalFilesDir(REALPATH);
        Log.e(TAG,"文件夹为="+f);
        if(f == null){
            REALPATH ="";
            f = context.getExternalFilesDir(REALPATH);
        }
        if(f != null && !f.exists()){
            f.mkdirs();
        }
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHERITY,new File(f == null ? context.getExternalFilesDir(REALPATH):f, fileName));
        return uri;
    }

    /**
     * Builds a new dialog on each call and stores it in takePhotoDialog, which all three click
     * handlers dismiss.
     */
    public void getPhotoDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_reback_take_photo, null);

        LinearLayout baiduLayout = (LinearLayout) contentView
                .findViewById(R.id.baiduLayout);
        LinearLayout gaodeLayout =(LinearLayout) contentView.findViewById(R.id.gaodeLayout);
        TextView dismiss = (TextView) contentView.findViewById(R.id.dismiss);
        TextView take_camera = (TextView) contentView.findViewById(R.id.tv_take_camera);
        takePhotoDialog = new Dialog(mContext, R.style.dialog_bg);
        takePhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        takePhotoDialog.setContentView(contentView);
        Window dialogWindow = takePhotoDialog.getWindow();
        // Anchored to the bottom and stretched to full width so it shows as a bottom sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        takePhotoDialog.setCanceledOnTouchOutside(true);

        baiduLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is dismissed only after the camera or picker activity has been
                // started.
                takePhoto();
                takePhotoDialog.dismiss();
            }
        });

        gaodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                choosePhoto();
                takePhotoDialog.dismiss();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takePhotoDialog.dismiss();
            }
        });
        takePhotoDialog.show();
    }

    /**
     * 从相机获取
     */
    private void takePhoto() {
        // The camera writes the full image into mTakePhotoUri. A failure to start, such as no
        // camera app, is caught and shown as a toast.
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        appendOutputExtra(getImageByCamera, mTakePhotoUri);
        try {
            activity.startActivityForResult(getImageByCamera, REQUEST_COOD_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "没有相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册中获取图片
     */
    private void choosePhoto() {
        // Picks from MediaStore images. The chosen image comes back as the result's data URI,
        // which onActivityResult uses in place of mTakePhotoUri.
        Intent getImage = new Intent(Intent.ACTION_PICK, null);
        getImage.setType("image/*");
        getImage.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        appendOutputExtra(getImage, mTakePhotoUri);

        try {
            activity.startActivityForResult(getImage, REQUEST_COOD_CHOOSE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "没有相机", Toast.LENGTH_SHORT).show();
        }
    }

    private  void appendOutputExtra(Intent intent, Uri uri) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 输出图片的保存路径
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 临时许可
        // Grant flags apply to an Intent's data and ClipData URIs, not to extras. Placing the
        // output URI in ClipData lets the receiving app write to it.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
    }

    /**
     * 裁剪选取或拍摄的头像
     */
    private  void cropPhoto(Uri uri, boolean isCameraMode) {
        // Kept in a field because mySaveBitmap reads the source image from myUri and takes no
        // parameter.
        myUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 去系统截图
        if (isCameraMode) {
            intent.setDataAndType(uri, "image/*");
        } else {
            // For a gallery image, a centered square copy is first written to the crop file and
            // that local file is cropped. If the copy fails, the original URI is cropped instead.
            // In the first case the crop input and output are the same URI.
            File file = saveMyPhotoBitmap();
            if (file != null) {
                Log.e(TAG,"file 2="+file.getAbsolutePath()+",name="+file.getName());
                intent.setDataAndType(mCropImageUri, "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
        }

        appendOutputExtra(intent, mCropImageUri);
        Log.e(TAG,"mCropImageUti"+mCropImageUri);
        // These extras ask the crop activity for a 1:1 crop scaled to mPhotoSize by mPhotoSize,
        // which is 720 by 720.
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", mPhotoSize);
        intent.putExtra("outputY", mPhotoSize);
        // When no activity handles the crop action, cropping is skipped. onPhotoCropped is called
        // in non-camera mode, which squares the image itself.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            Log.e(TAG,"bitmap=========1");
            try {
                Log.e(TAG,"bitmap=========5");
                activity.startActivityForResult(intent, REQUEST_COOD_CROP_PHOTO);
                Log.e(TAG,"bitmap=========6");
            } catch (Exception e) {
                Toast.makeText(mContext, "没有发现可提供剪裁的图库", Toast.LENGTH_SHORT).show();
                Log.e(TAG,"bitmap========7");
            }
        } else {
            Log.e(TAG,"bitmap=========2");
            onPhotoCropped(uri, false);
        }
    }

    /**
     * Returns null when the source cannot be decoded or the file cannot be written. The PNG is
     * written at quality 100, a value PNG encoding ignores.
     */
    File saveMyPhotoBitmap() {
        Bitmap saveMyPhotoBitmap = mySaveBitmap();
        if (saveMyPhotoBitmap == null) {
            return null;
        }
        try {
            File file = new File(mContext.getExternalFilesDir(REALPATH),CROP_IMAGE_NAME);
            OutputStream outputStream = new FileOutputStream(file);
            saveMyPhotoBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "Cannot create temp file", e);
            return null;
        }
    }

    /**
     * Cuts the largest centered square and scales it to mPhotoSize. For a 1200x800 image: min is
     * 800, left is 200 and top is 0, so the source rect (200,0,1000,800) is drawn into 720x720.
     */
    private  Bitmap mySaveBitmap() {
        Bitmap saveMyPhotoBitmap = Bitmap.createBitmap(mPhotoSize, mPhotoSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(saveMyPhotoBitmap);
        Bitmap mBitmap = null;
        try {
            // Decodes at full resolution with no sampling, so very large images use memory in
            // proportion to their pixel count.
            mBitmap = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(myUri));
        } catch (FileNotFoundException e) {
            LogUtils.e(TAG, "保存失败");
        }
        if (mBitmap != null) {
            int min = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
            int left = (mBitmap.getWidth() - min) / 2;
            int top = (mBitmap.getHeight() - min) / 2;
            Rect rect = new Rect(left, top, left + min, top + min);
            canvas.drawBitmap(mBitmap, rect, new Rect(0, 0, mPhotoSize, mPhotoSize), new Paint());
            return saveMyPhotoBitmap;
        } else {
            LogUtils.e(TAG, "保存失败");
            return null;
        }
    }

    /**
     * Decodes the final image off the main thread and then shows and uploads it on the main
     * thread. Camera mode is used after a crop result. It makes a circle-framed bitmap, writes it
     * through saveBitmapTemp (which sets savePath) and broadcasts "update_user_icon". Non-camera
     * mode only center-squares the image. It writes that square through saveBitmapTemp, which sets savePath.
     */
    private  void onPhotoCropped(final Uri data, final boolean mIsCameraMode) {
        // Runs on the shared thread pool, so it may overlap other AsyncTasks instead of waiting
        // behind them.
        AsyncTask<Void,Void,Bitmap> setPhotoTask = new AsyncTask<Void,Void,Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                Log.e(TAG,"bitmap=========4");
                Log.e(TAG,"ImageUri"+data+"");
                if (mIsCameraMode) {
                    InputStream mIS = null;
                    try {
                        mIS = mContext.getContentResolver().openInputStream(data);
                        Bitmap mBitmap=BitmapFactory.decodeStream(mIS);
                        if (mBitmap != null) {
                            // The circle-framed drawable is turned back into a bitmap, so the
                            // saved and returned image is already framed. Its size comes from the
                            // drawable's intrinsic size.
                            mBitmap=drawableToBitamp(CircleFramedDrawable.getInstance(mContext,mBitmap));
                        }
                        // The name is the user id from OkUtils.getPreUserId() followed by
                        // "wantjoin.jpg", so each new photo for a user overwrites that user's
                        // file.
                        saveBitmapTemp(mBitmap, OkUtils.getPreUserId()+"wantjoin.jpg");
                        activity.getActivity().sendBroadcast(new Intent("update_user_icon"));
                        return mBitmap;
                    } catch (Exception e) {
                        // If the URI cannot be read, the crop output file is tried next, or the
                        // camera photo when the crop output itself was unreadable. The result is
                        // processed the same way.
                        Log.w(TAG, "Cannot find image file", e);
                        // 回退到裁剪输出文件
                        try{
                            Bitmap mBitmap = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(mCropImageUri.equals(data) ? mTakePhotoUri : mCropImageUri));
                            if(mBitmap!=null){
                                mBitmap=drawableToBitamp(CircleFramedDrawable.getInstance(mContext,mBitmap));
                            }
                            saveBitmapTemp(mBitmap, OkUtils.getPreUserId()+"wantjoin.jpg");
                            activity.getActivity().sendBroadcast(new Intent("update_user_icon"));
                            return mBitmap;
                        }catch (Exception e1){
                            Log.w(TAG, "Cannot find image file 2", e1);
                        }finally{
                            if (mIS != null) {
                                try {
                                    mIS.close();
                                } catch (IOException e2) {
                                    Log.w(TAG, "Cannot close image stream", e2);
                                }
                            }
                        }
                    }finally{
                        if (mIS != null) {
                            try {
                                mIS.close();
                            } catch (IOException e) {
                                Log.w(TAG, "Cannot close image stream", e);
                            }
                        }
                    }
                    // Reached only when both the given URI and the fallback file failed to produce
                    // a result.
                    return null;

                } else {
                    // Uses the same centre-square math as mySaveBitmap but reads data. It returns
                    // null when the stream is missing or undecodable, and onPostExecute then skips
                    // display and upload.
                    Bitmap mBitmap = Bitmap.createBitmap(mPhotoSize, mPhotoSize, Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = new Canvas(mBitmap);
                    Bitmap ImageBitmap = null;
                    try {
                        ImageBitmap = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(data));
                        if(ImageBitmap == null){
                            return null;
                        }
                    } catch (FileNotFoundException e) {
                        return null;
                    }

                    int min1 = Math.min(ImageBitmap.getWidth(), ImageBitmap.getHeight());
                    int left1 = (ImageBitmap.getWidth() - min1) / 2;
                    int top1 = (ImageBitmap.getHeight() - min1) / 2;
                    Rect rect1 = new Rect(left1, top1, left1 + min1, top1 + min1);
                    canvas1.drawBitmap(ImageBitmap, rect1, new Rect(0, 0, mPhotoSize, mPhotoSize), new Paint());
                    saveBitmapTemp(mBitmap, OkUtils.getPreUserId()+"wantjoin.jpg");
                    return mBitmap;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                Log.e(TAG,"bitmap="+bitmap);
                if (bitmap != null) {
                    mNewSavedPhotoBitmap = bitmap;
                    mNewSetPhotoDrawable = CircleFramedDrawable.getInstance(mImageView.getContext(), mNewSavedPhotoBitmap);
                    // The local path is saved before the upload starts, so it stays recorded
                    // whatever the upload outcome.
                    UserPreference.save("wantjoin_icon_path",savePath);
                    mImageView.setImageDrawable(mNewSetPhotoDrawable);
                    // A token whose result code passes OkUtils.checkResult leads to an upload of
                    // savePath. A failing code or a request failure records 2 in set_post_face.
                    NewatchRepository.getInstance().getToken(mContext, new BaseObserver<TokenBean>(mContext,"头像") {
                        @Override
                        protected void onSuccees(BaseEntry<TokenBean> t) throws Exception {
                            if(OkUtils.checkResult(t.getCode())){
                                LogUtils.e(TAG,"头像token="+t.getData().getToken());
                                uploadPhoto(t.getData().getToken(),savePath);
                            }else{
                                WatchApplication.getDeviceTools().set_post_face(2);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            WatchApplication.getDeviceTools().set_post_face(2);
                        }
                    });
                }
                // TakePhoto.jpg is deleted on every completion, including a null result. The crop
                // file is left in place.
                File file = new File(mContext.getExternalFilesDir(REALPATH),TAKE_IMAGE_NAME);
                file.delete();
            }
        };
        setPhotoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * savePath is set before writing, so it names the file even when the write fails.
     */
    private  void saveBitmapTemp(Bitmap mBitmap,String picName) {
            FileOutputStream b = null;
            File file = new File(mContext.getExternalFilesDir(REALPATH), picName);
            savePath=file.getPath();
            try {
                b = new FileOutputStream(file);
                mBitmap.compress(Bitmap.CompressFormat.PNG, 90, b);// 把数据写入文件
                b.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

    }

    private void uploadPhoto(String picToken,String filePath){
            UploadManager uploadManager = newUploadManager();
            // The key argument is null, so the stored key is read back from the response's "key"
            // field.
            uploadManager.put(new File(filePath), null, picToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    LogUtils.e(TAG,"info="+info);
                    LogUtils.e(TAG,"response="+response);
                    // A failed upload, a missing response or a missing key field records 2.
                    // Otherwise the key is sent in the user edit and stored with set_qiniu_key.
                    if(info.isOK()) {
                        if (response != null) {
                            try {
                                String realKey = response.getString("key");
                                LogUtils.e(TAG,"返回key："+realKey);
                                requestUpdatePhoto(realKey);
                                WatchApplication.getDeviceTools().set_qiniu_key(realKey);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                WatchApplication.getDeviceTools().set_post_face(2);
                            }
                        }else{
                            WatchApplication.getDeviceTools().set_post_face(2);
                        }
                    }else{
                        WatchApplication.getDeviceTools().set_post_face(2);
                    }
                }
            }, null);
    }

    /**
     * The property is read on every call, so setting it affects later uploads only. A set value
     * becomes the single host of a FixedZone.
     */
    public static UploadManager newUploadManager() {
        String host = System.getProperty(UPLOAD_HOST_PROPERTY);
        if (host == null) {
            return new UploadManager();
        }
        return new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{host})).build());
    }

    /**
     * Sends the key as the "face" field. A passing result code records 0; a failing code or a
     * request failure records 1.
     */
    private void requestUpdatePhoto(String key){
        NewatchRepository.getInstance().userEdit(mContext, "face",key, new BaseObserver<BaseBean>(mContext,"更新头像") {
            @Override
            protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                if (OkUtils.checkResult(t.getCode())) {
                    WatchApplication.getDeviceTools().set_post_face(0);
                    LogUtils.e(TAG,"头像上传成功");
                } else {
                    WatchApplication.getDeviceTools().set_post_face(1);
                }
            }
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                WatchApplication.getDeviceTools().set_post_face(1);
            }
        });
    }

    /**
     * Writes the same way as saveBitmapTemp but leaves savePath unchanged.
     */
    public  void saveBitmapToFile(Bitmap mBitmap,String picName) {
        FileOutputStream b = null;
        File file = new File(mContext.getExternalFilesDir(REALPATH), picName);
        try {
            b = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, b);// 把数据写入文件
            b.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                b.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Needs a drawable with a positive intrinsic width and height, since Bitmap.createBitmap
     * throws IllegalArgumentException for sizes of zero or below.
     */
    public static Bitmap drawableToBitamp(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // Non-opaque drawables, such as a circle frame with transparent corners, get ARGB_8888 to
        // keep alpha. Opaque ones get the smaller RGB_565.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        android.graphics.Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }



    /**
     * ########################  保存外部传入的头像 ####################################
     */
    File saveNewUserPhotoBitmap(){
        // Saves either the caller-supplied bitmap or the latest processed one as NewUserPhoto.png.
        // Returns null when there is none or the write fails.
        if(mNewSavedPhotoBitmap == null){
            return null;
        }
        try {
            File file=new File(mContext.getExternalFilesDir(REALPATH),NEW_USER_PHOTO_FILE_NAME);
            OutputStream outputStream = new FileOutputStream(file);
            mNewSavedPhotoBitmap.compress(Bitmap.CompressFormat.PNG, 100,outputStream);
            outputStream.flush();
            outputStream.close();
            return file;
        }catch (IOException e){
            Log.e(TAG,"Cannot create temp file",e);
            return null;
        }
    }

    static Bitmap loadNewUserPhotoBitmap(File file){
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public Bitmap getNewUserPhotoBitmap(){
        return mNewSavedPhotoBitmap;
    }

    public Drawable getNewUserPhotoDrawable(){
        // Returns the caller's drawable until a photo has been processed, then the circle-framed
        // drawable built in onPostExecute.
        return mNewSetPhotoDrawable;
    }

    /**
     * ############################ STATIC METHODS ##########################################
     */

    private static int getPhotoSize(Context context) {
        // Fixed at 720 pixels whatever context is passed.
        return 720;
    }

}
