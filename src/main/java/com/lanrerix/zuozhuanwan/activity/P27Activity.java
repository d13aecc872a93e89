/*
 * Profile screen for the signed-in user: it shows the cached user info, sends each settings row to
 * its own screen, edits the birthday and replaces the avatar. Each onResume reads the user from
 * the App's cache and fetches it from the server only when the cache is empty. An avatar change
 * goes from a popup to the camera or the gallery, then to the system crop, then to upload. The
 * camera writes avatar.jpg, getTakePhoto rotates it and saves avatar.png, and the crop writes its
 * 300 by 300 result back to avatar.jpg. selectPhoto shows that file and asks before uploadAvatar
 * sends it. year, month and day hold the birthday being edited, with month kept 1-based.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.bm.base.widget.ProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.bean.UserInfo;
import com.lanrerix.zuozhuanwan.bean.UserInfoBean;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.DialogUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.CircleImageView;
import com.lanrerix.zuozhuanwan.view.SelectPicPopupWindow;
import com.version.UpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class P27Activity extends BaseActivity implements View.OnClickListener {
    public CircleImageView avatar;
    public TextView username;
    public TextView nick;
    public TextView birth;
    /**
     * Seeded with today's date by getTimeNow and overwritten by each accepted picker choice; month
     * runs 1 to 12, unlike Calendar's 0-based months.
     */
    private int year;
    private int month;

    private int day;
    public TextView sex;
    public TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p27);
        avatar = (CircleImageView) findViewById(R.id.p27_img_avatar);
        username = (TextView) findViewById(R.id.p27_username);
        nick = (TextView) findViewById(R.id.p27_txt_nick);
        sex = (TextView) findViewById(R.id.p27_txt_sex);
        birth = (TextView) findViewById(R.id.p27_txt_birth);
        version = (TextView) findViewById(R.id.p27_txt_version);
        findViewById(R.id.p27_avatar).setOnClickListener(this);
        findViewById(R.id.p27_about).setOnClickListener(this);
        findViewById(R.id.p27_addr).setOnClickListener(this);
        findViewById(R.id.p27_birth).setOnClickListener(this);
        findViewById(R.id.p27_feedback).setOnClickListener(this);
        findViewById(R.id.p27_nick).setOnClickListener(this);
        findViewById(R.id.p27_pwd).setOnClickListener(this);
        findViewById(R.id.p27_sex).setOnClickListener(this);
        findViewById(R.id.p27_version).setOnClickListener(this);
        // Seeds the date fields so the first birthday picker opens on today.
        getTimeNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return from the edit screens, so cached changes they made show up here.
        getUserinfo();
    }

    private void getTimeNow() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    // 拍照、图库返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A gallery pick goes straight to cropping its content uri; a null intent skips
                // it.
                case App.INTENT_REQCODE_PICKPHOTO:
                    // 查看照片
                    if (data != null)
                        zoomPhoto(data.getData());
                    break;
                // The camera wrote its image to the EXTRA_OUTPUT file, so the returned intent is
                // not read.
                case App.INTENT_REQCODE_TAKEPHOTO:
                    // 拍照
                    getTakePhoto();
                    break;
                // The crop result is in avatar.jpg; the intent and its extras are only checked for
                // null before that file is read.
                case App.INTENT_REQCODE_SELECTPHOTO: {
                    // 裁剪完成
                    if (data != null) {
                        Bundle myBundle = data.getExtras();
                        if (myBundle != null) {
                            selectPhoto();
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.p27_avatar:
                // 更换头像
                clickAvatar();
                break;
            case R.id.p27_nick:
                // 查看昵称
                startActivity(new Intent(this, P28Activity.class));
                break;
            case R.id.p27_sex:
                // 查看性别
                startActivity(new Intent(this, P29Activity.class));
                break;
            case R.id.p27_birth:
                // 生日
                clickBirth();
                break;
            case R.id.p27_addr:
                // 我的地址
                startActivity(new Intent(this, P15Activity.class));
                break;
            case R.id.p27_pwd:
                // 修改密码
                startActivity(new Intent(this, P30Activity.class));
                break;
            case R.id.p27_version:
                // 检查更新
                clickVersion();
                break;
            case R.id.p27_feedback:
                // 意见反馈
                startActivity(new Intent(this, P22Activity.class));
                break;
            case R.id.p27_about:
                // 关于我们
                startActivity(new Intent(this, P23Activity.class));
                break;
        }
    }

    private void clickBirth() {
        // The picker opens on the stored date with month converted back to 0-based; the callback
        // converts the selection to 1-based before it compares or stores it.
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth,
                                  int selectedDay) {
                // Acts only while the picker is shown, so a callback that arrives when the picker
                // is no longer visible changes nothing.
                if (datePicker.isShown()) {
                    selectedMonth = selectedMonth + 1;
                    int nowY = Calendar.getInstance().get(Calendar.YEAR);
                    // Any year equal to or after the current one is rejected with a toast, and the
                    // stored date stays as it was.
                    if (selectedYear >= nowY) {
                        ToolUtil.t(instance, "请认真选择出生日期");
                    } else {
                        year = selectedYear;
                        month = selectedMonth;
                        day = selectedDay;
                        updateBirth();
                    }
                }
            }
        }, year, month - 1, day);
        dialog.show();
    }

    private void updateBirth() {
        // Builds the date as year-month-day with zero padding, e.g. year 1990, month 3, day 7
        // gives 1990-03-07.
        final String sDate = year + "-" + ZeroPlue(month + "") + "-" + ZeroPlue(day + "");
        HttpUtil.birth(getApp().getUserid() + "", sDate, this,
                new ShowData<BaseBean>() {
                    @Override
                    public void showData(BaseBean bean) {
                        // On success both the label and the cached UserInfo get the new date, so
                        // the next onResume shows it too; on failure neither changes.
                        if (bean.isSuccess()) {
                            birth.setText(sDate);
                            getApp().getUserInfo().setBirthday(sDate);
                            ToolUtil.ts(instance, "修改成功");
                        } else {
                            ToolUtil.ts(instance, "修改出生日期失败");
                        }
                    }
                });
    }

    /**
     * Left-pads one-character strings with a zero, so "7" becomes "07", while "12" and longer
     * values come back unchanged; an empty string gives "0".
     */
    private String ZeroPlue(String strValue) {
        String rtnValue = "";
        if (strValue.length() < 2)
            rtnValue = "0" + strValue;
        else
            rtnValue = strValue;
        return rtnValue;
    }

    private void clickVersion() {
        new UpdateManager(this).checkUpdate();
    }

    /**
     * Uses the cached UserInfo when present; otherwise it fetches the user, stores the result in
     * the App, then fills the views. An unsuccessful response leaves the views unchanged.
     */
    public void getUserinfo() {
        if (getApp().getUserInfo() == null) {
            HttpUtil.userInfo(getApp().getUserid(), this,
                    new ShowData<UserInfoBean>() {

                        @Override
                        public void showData(UserInfoBean bean) {
                            if (bean.isSuccess()) {
                                getApp().setUserInfo(bean.getData());
                                setUserinfo();
                            }
                        }
                    });
        } else {
            setUserinfo();
        }
    }

    private void setUserinfo() {
        // Reads the App cache, which getUserinfo or getUserinfoFromServer filled before calling
        // this. The avatar is loaded only when a picture url exists, and the username row shows
        // the phone number.
        UserInfo userInfo = getApp().getUserInfo();
        if (userInfo.getUserpic() != null)
            ImageLoader.getInstance().displayImage(userInfo.getUserpic(),
                    avatar);
        username.setText(userInfo.getPhone());
        nick.setText(userInfo.getName());
        birth.setText(userInfo.getBirthday());
        sex.setText(userInfo.getSexStr());
    }

    /**
     * Created on the first avatar tap and reused on later taps.
     */
    private SelectPicPopupWindow menuWindow;

    private void clickAvatar() {
        if (menuWindow == null) {
            menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before either choice is handled.
                    menuWindow.dismiss();
                    switch (v.getId()) {
                        case R.id.btn_take_photo: {
                            // 拍照
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 如果不设置EXTRA_OUTPUT getData()
                            // 获取的是bitmap 否则为null
                            cameraIntent.putExtra("orientation", 0);
                            // With EXTRA_OUTPUT set, the camera saves the full image to avatar.jpg
                            // under getPath, which getTakePhoto later reads.
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPhotoPath())));

                            startActivityForResult(cameraIntent, App.INTENT_REQCODE_TAKEPHOTO);

                        }
                        break;
                        case R.id.btn_pick_photo: {
                            // 图库选择图片
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            // The picked image comes back under INTENT_REQCODE_PICKPHOTO and goes
                            // straight to zoomPhoto.
                            startActivityForResult(intent, App.INTENT_REQCODE_PICKPHOTO);
                        }
                        break;
                    }
                }
            });
        }
        // 显示窗口
        menuWindow.showAtLocation(avatar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    private String getPhotoPath() {
        return getPath() + "/avatar.jpg";
    }

    private String getPath() {
        // Creates the hhnj folder on external storage when it is missing; the mkdirs result is not
        // checked, and the path is returned either way.
        String path = Environment.getExternalStorageDirectory().getPath() + "/hhnj";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    private Uri getPhotoUri() {
        // The same file as getPhotoPath, as a uri used both for the crop output and for reading
        // the crop result.
        return Uri.parse("file:///" + getPhotoPath());
    }

    /**
     * 按拍照图片的旋转角度纠正后保存，再进入裁剪
     */
    public void getTakePhoto() {
        // Decodes the camera file with ToolUtil.decodeFile using 240, reads the picture's rotation
        // degree, rotates the bitmap and saves it as avatar.png before cropping; if saving fails,
        // the crop is skipped.
        File pictureFile = new File(getPhotoPath());
        Bitmap bm = ToolUtil.decodeFile(pictureFile, 240);
        int degree = ToolUtil.readPictureDegree(pictureFile.getAbsolutePath());
        Bitmap bitmap = ToolUtil.rotaingImageView(degree, bm);
        File file = savePhoto(bitmap);
        if (file != null)
            zoomPhoto(Uri.fromFile(file));
    }

    private File savePhoto(Bitmap bitmap) {
        // Saved as avatar.png so that the crop can read it while it writes its result to
        // avatar.jpg. Returns null when the file cannot be written.
        File file = new File(getPath(), "avatar.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    public void zoomPhoto(Uri uri) {
        // Asks a crop activity for a 1:1 square scaled to 300 by 300. Because return-data is
        // false, the JPEG result is written to getPhotoUri instead of being returned in the
        // intent. It comes back as INTENT_REQCODE_SELECTPHOTO.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);// 输出图片大小
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri());
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, App.INTENT_REQCODE_SELECTPHOTO);
    }

    public void selectPhoto() {
        try {
            // Reads the cropped avatar.jpg; the new picture is shown before the user confirms, and
            // only the confirm button starts the upload. An IOException while opening or closing
            // the stream shows a failure toast instead.
            InputStream in = getContentResolver().openInputStream(getPhotoUri());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            avatar.setImageBitmap(bitmap);
            DialogUtil.showDialog(this, "上传", "取消", "是否上传头像?", new InterfaceUtil.DialogCallBack() {
                @Override
                public void clickSureBtn() {
                    uploadAvatar();
                }
            });
        } catch (IOException e) {
            ToolUtil.ts(this, "上传失败");
        }
    }

    private void uploadAvatar() {
        final Dialog dialog = new ProgressDialog(this);
        dialog.show();
        // Uploads the cropped avatar.jpg. Both callbacks go through runOnUiThread before they
        // touch the dialog and toasts, and both dismiss the progress dialog.
        HttpUtil.uploadImg(getPhotoPath(), getApp().getUserid(), new InterfaceUtil.UploadCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        ToolUtil.ts(instance, "上传成功");
                        // Refetches the user so the cache picks up the server's new picture url.
                        getUserinfoFromServer();
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        ToolUtil.ts(instance, msg);
                    }
                });
            }
        });
    }

    private void getUserinfoFromServer() {
        // Unlike getUserinfo, this always asks the server and replaces any cached UserInfo on
        // success.
        HttpUtil.userInfo(getApp().getUserid(), this,
                new ShowData<UserInfoBean>() {

                    @Override
                    public void showData(UserInfoBean bean) {
                        if (bean.isSuccess()) {
                            getApp().setUserInfo(bean.getData());
                            setUserinfo();
                        }
                    }
                });
    }
}
