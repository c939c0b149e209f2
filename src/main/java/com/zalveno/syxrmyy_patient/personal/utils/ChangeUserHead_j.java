/*
 * Lets the user replace their avatar: it checks the storage and camera permissions, shows a bottom
 * popup offering camera or gallery, sends the chosen image through the system crop activity, saves
 * the cropped bitmap as a JPEG, uploads it, then refreshes the stored token and submits the
 * returned image URL as the new avatar. The host activity must forward its onActivityResult and
 * permission-result callbacks to the matching methods here, because every step after the popup
 * resumes through them by request code. tempFile carries the camera output path from takePhoto to
 * the TAKE_PHOTO result. On final success the ImageView and the cached user JSON are both updated.
 */
package com.zalveno.syxrmyy_patient.personal.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.ImageLoaderTool;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.model.Auth;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.common.util.FileUtils;
import com.zalveno.syxrmyy_patient.common.util.PermissionTools;
import com.zalveno.syxrmyy_patient.common.util.PermissionsResultAction;
import com.zalveno.syxrmyy_patient.common.util.SPUtils;
import com.zalveno.syxrmyy_patient.user.activity.LoginActivity;
import com.zalveno.syxrmyy_patient.user.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ChangeUserHead_j implements View.OnClickListener {           // 修改用户头像

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, so
     * each returned result is routed to the next step of the flow.
     */
    public final int TAKE_PHOTO = 100;                                      // 拍照
    public final int CHOOSE_PICTURE = 101;                                  // 相册选择
    public final int CROP_PICTURE = 102;                                    // 裁剪图片
    private Activity activity;                                              // 上下文对象
    private ImageView head;                                                 // 头像
    /**
     * Set by takePhoto just before the camera starts and read back when the TAKE_PHOTO result
     * arrives; it stays null until a photo is requested, so isFileExists returns false before
     * then.
     */
    private File tempFile;
    /**
     * Built once in initPopUpWindow and reused for every showing.
     */
    private PopupWindow popupWindow;

    // 需要动态申请的权限
    public final String[] PERMISSIONS = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * With this constructor head stays null, so the final display step has no ImageView to draw
     * into.
     */
    public ChangeUserHead_j(Activity activity) {
        this.activity = activity;
        initPopUpWindow();
    }

    public ChangeUserHead_j(Activity activity, ImageView view) {
        this.activity = activity;
        this.head = view;
        initPopUpWindow();
    }

    /**
     * 修改头像（调用入口）
     */
    public void changeHead(){
        // Asks for both permissions if either one is missing; the popup then opens later from
        // onRequestPermissionsResult once they are granted.
        if (PermissionTools.getInstance().lacksPermission(activity, PERMISSIONS)){
            PermissionTools.getInstance().requestPermissions(activity,PERMISSIONS);
        } else {
            showPopupWindow();
        }
    }

    public void showPopupWindow(){
        // Dims the activity window while the popup is visible; the dismiss listener set in
        // initPopUpWindow puts it back to 1.0.
        setAlpha(0.7f);
        popupWindow.showAtLocation(activity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 初始化选择对话框
     */
    private void initPopUpWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_upload_avatar,null);
        TextView take_photo = (TextView) view.findViewById(R.id.tvTakePhoto);
        TextView choose_album = (TextView) view.findViewById(R.id.tvPickFromGallery);
        TextView cancel = (TextView) view.findViewById(R.id.tvCancel);

        take_photo.setOnClickListener(this);
        choose_album.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // The last argument makes the popup focusable; together with the non-null background set
        // below, this lets a touch outside it or the Back key dismiss it.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        // A touch on the popup's root view that no button consumed dismisses the popup; returning
        // false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        // Restoring the alpha here covers every way of closing the popup, whether by a button, an
        // outside touch or Back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });
    }



    /**
     * 设置当前窗口的透明度
     * @param alpha 透明度设置
     */
    public void setAlpha(float alpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Each button dismisses the popup first, so the window alpha is restored before the camera
        // or gallery activity opens.
        switch (view.getId()) {
            case R.id.tvTakePhoto:
                popupWindow.dismiss();
                takePhoto();
                break;
            case R.id.tvPickFromGallery:
                popupWindow.dismiss();
                intentToImage();
                break;
            case R.id.tvCancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 相册
     */
    public void intentToImage(){
        // Any image type may be picked; the result returns under CHOOSE_PICTURE with the image Uri
        // in the result Intent.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, CHOOSE_PICTURE);
    }

    /**
     * 调用系统的拍照功能，并在指定路径生成图片
     */
    public void takePhoto() {
        if (hasSdcard()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name comes from a second-resolution timestamp under the album directory.
            // EXTRA_OUTPUT makes the camera write the full-size photo to that file, so the
            // TAKE_PHOTO branch checks the file rather than the result Intent.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            tempFile = new File(FileUtils.getAlbumDir(activity)+ "/avatar_" + timeStamp + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.FiletoUri(activity, tempFile));
            activity.startActivityForResult(intent, TAKE_PHOTO);
        } else {
            Toast.makeText(activity, "SD卡不可用！", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean hasSdcard() {
        // Only the MEDIA_MOUNTED state counts as usable; any other external storage state,
        // including read-only mounting, makes takePhoto show a toast instead.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 照片的裁剪
     *
     */
    public void cropPicture(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read and write grants let the crop activity open the Uri that was passed in.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");                                    // 可以在照片上进行选取
        intent.putExtra("aspectX", 1);                                      // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);                                    // outputX，outputY 是裁剪图片宽高
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);                           // 关闭人脸识别
        // With return-data set, the crop activity puts the cropped bitmap into the result extra
        // "data", which the CROP_PICTURE branch reads. The 250x250 output size bounds that bitmap.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, CROP_PICTURE);
    }

    public boolean isFileExists(){
        // Returns false when no photo was ever requested, or when the camera returned without
        // writing the file.
        return tempFile != null ? tempFile.exists() : false;
    }

    /**
     * android动态权限申请后回调处理
     */
    public void onRequestPermissionsResult() {
        // Called from the host's permission callback: the popup opens when the permissions are
        // granted, and the missing-permission dialog appears when they are denied.
        PermissionTools.getInstance().onRequestPermissionsResult(activity, PERMISSIONS, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                showPopupWindow();
            }

            @Override
            public void onDenied() {
                PermissionTools.getInstance();
                PermissionTools.showMissingPermissionDialog(activity);
            }
        });
    }

    /**
     * 拍照、选图、裁剪后回调
     *
     * @param requestCode   启动时传入的请求码
     * @param resultCode    操作成功与否的结果码
     * @param data          返回的数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked; a cancelled step is caught only by each branch's own test,
        // which is file existence, a non-null Intent or a non-null bitmap.
        switch (requestCode) {
            case TAKE_PHOTO:
                if (isFileExists()) {
                    cropPicture(FileUtils.FiletoUri(activity, tempFile));
                }
                break;
            case CHOOSE_PICTURE:
                if (data != null) {
                    Uri uri = data.getData();
                    cropPicture(uri);
                }
                break;
            case CROP_PICTURE:
                if (data != null) {
                    Bitmap bitmap = data.getParcelableExtra("data");                    // 得到裁剪后图片
                    if (bitmap != null){
                        uploadAvatar(bitmap);                                           // 上传用户头像
                    }
                }
                break;
            default:
                break;
        }

        // Runs after every result, whatever its request code, and passes that code on to
        // PermissionTools. Its onGranted reopens the popup and its onDenied shows a toast.
        PermissionTools.getInstance().onActivityResult(activity, requestCode, PERMISSIONS, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                showPopupWindow();
            }

            @Override
            public void onDenied() {
                Toast.makeText(activity, "请先开启相关权限后使用头像修改功能！",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Writes the cropped bitmap at JPEG quality 100 to a UUID-named file in the album directory,
     * then uploads that file. A failed compress or an IOException ends the flow with no message.
     */
    public void uploadAvatar(Bitmap bitmap){
        // 保存图片
        File smallFile = new File(FileUtils.getAlbumDir(activity), UUID.randomUUID().toString() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(smallFile)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        String path = null;
        if (smallFile.exists()){
            path = smallFile.getPath();
        }

        /** 请求上传 */
        LoadImage.uploadImage(activity, path, Constant.UP_IMAGE, new LoadImage.Httpback(){
            @Override
            public void succes(String result) {
                Log.e("----------","++++" + result);
                ReMessage msg = GsonTool.fromJson(result, ReMessage.class);
                String imgUrl = msg.getImg();
                refreshToken(imgUrl);
            }
            @Override
            public void erro(Throwable ex) {}
        });
    }

    /**
     * Sends the saved token, together with the hospital key and app type, encrypted as one "json"
     * field. On an errcode of SUCCESS the new token is stored and used to submit the avatar; any
     * other errcode opens LoginActivity.
     */
    public void refreshToken(String imgUrl) {
        String token = (String) SPUtils.get(activity,Constant.TOKEN,"");
        Map<String,Object> params = new HashMap<>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put("app_type","patient");
        params.put("token",token);
        String json = Encrpt.encryptStr(GsonTool.toJson(params));
        Map<String,Object> map = new HashMap<>();
        map.put("json",json);
        new NetWorkImpl(activity) {
            @Override
            public void onSuccess(URLComplete urlComplete) {
                Auth auth = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()),Auth.class);
                if (auth.getErrcode() == ErrorCode.SUCCESS){
                    com.zalveno.syxrmyy_patient.common.util.SPUtils.put(activity,Constant.TOKEN,auth.getToken());
                    uploadAvatar(auth.getToken(),imgUrl);
                }else {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        }.LoadUrl("http://api.service-host.example:18088/v2/token/refresh",map);
    }

    /**
     * Uses the same encrypted "json" envelope, carrying the new token and the uploaded image URL.
     * On success it shows the image in head and rewrites the cached user with the new avatar;
     * otherwise it shows a generic error toast.
     */
    public void uploadAvatar(String token, final String  imgUrl){
        Map<String,Object> map = new HashMap<>();
        map.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        map.put("app_type","patient");
        map.put("token",token);
        map.put("avatar",imgUrl);
        String json = Encrpt.encryptStr(GsonTool.toJson(map));
        Map<String,Object> params = new HashMap<>();
        params.put("json",json);
        new NetWorkImpl(activity) {
            @Override
            public void onSuccess(URLComplete urlComplete) {
                Log.e("-----",Encrpt.decryptStr(urlComplete.getMessage()));
               Auth auth = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()),Auth.class);
                if (auth.getErrcode() == ErrorCode.SUCCESS) {
                    Log.e("----imgUrl",imgUrl);
                    ImageLoader.getInstance().displayImage(imgUrl,
                            head,
                            ImageLoaderTool.getAnimateFirstDisplayListener());
                    // The cached user JSON is stored under LoginActivity's class name. It is read
                    // through the frame SPUtils and written back through the app's SPUtils under
                    // the same key.
                    String s = (String) com.zalveno.frame.utils.SPUtils.get(activity,LoginActivity.class.getName(),"");
                    User user = GsonTool.fromJson(s,User.class);
                    user.setAvatar(imgUrl);
                    com.zalveno.syxrmyy_patient.common.util.SPUtils.put(activity,LoginActivity.class.getName(),GsonTool.toJson(user));
                } else {
                    ToastTool.show(activity,R.string.error);
                }
            }
        }.LoadUrl(Constant.MYIMAGE, params);
    }

    /**
     * 删除本地图片文件
     */
    public void deleteFile(){
        // Clears the album directory, which is where both the camera photos and the saved crops
        // are written.
        FileUtils.deleteFile(FileUtils.getAlbumDir(activity));
    }

}
