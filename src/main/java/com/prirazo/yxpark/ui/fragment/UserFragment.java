/*
 * Runs the personal-centre tab, built on TakePhotoFragment so it can receive picked or captured
 * images. onCreateView binds the views, configures image compression and loads the avatar. Each
 * resume shows the phone number. One @OnClick handler opens the matching screen or dialog for each
 * tapped item. Avatar flow: the photo dialog starts a gallery pick or camera capture with crop.
 * takeSuccess stores the image path and uploads it, and a successful upload updates prefs,
 * UserInfo.Auth and the avatar view. The logout dialog posts a logout request, then clears
 * UserInfo and returns to the login screen.
 */
package com.prirazo.yxpark.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ResAuth;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.einvoice.EInvoiceActivity;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.AboutUsActivity;
import com.prirazo.yxpark.ui.BagActivity;
import com.prirazo.yxpark.ui.CarManageActivity;
import com.prirazo.yxpark.ui.CouponActivity;
import com.prirazo.yxpark.ui.LoginActivity;
import com.prirazo.yxpark.ui.LoginPwdActivity;
import com.prirazo.yxpark.ui.OrderRecordActivity;
import com.prirazo.yxpark.ui.monthcard.monthcard.MonthCardManagerActivity;
import com.prirazo.yxpark.ui.widget.GlideCircleTransform;
import com.prirazo.yxpark.util.ButtonUtility;
import com.prirazo.yxpark.util.PrefUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends TakePhotoFragment {

    @BindView(R.id.view_center_carmanage)
    View carmanage;

    @BindView(R.id.view_center_monthcard)
    View monthcard;

    @BindView(R.id.view_center_orderrecord)
    View orderrecord;

    @BindView(R.id.view_account)
    View account;

    @BindView(R.id.view_center_coupon)
    View coupon;

    @BindView(R.id.view_center_about)
    View about;

    @BindView(R.id.view_center_invoice)
    View invoice;

    @BindView(R.id.view_center_code)
    View code;

    @BindView(R.id.view_center_exit)
    View exit;

    @BindView(R.id.icon_usr_photo)
    ImageView photo;

    @BindView(R.id.user_name)
    TextView username;//手机号
    @BindView(R.id.user_account)
    TextView useraccount;//余额

    /**
     * Holds the current logout dialog. Each showlogoutDialog call replaces it, and the dialog's
     * buttons dismiss it through this field.
     */
    AlertDialog dialog;
    /**
     * Shared by the navigation cases in onClick. Each case assigns a new intent before starting
     * it.
     */
    Intent i = null;

    private CompressConfig compressConfig;//压缩图片配置
    private TakePhoto takePhoto;//照相
    AlertDialog photo_dialog;//选取图片
    /**
     * Written in takeSuccess just before requestUploadUserPhoto reads it for both the upload and
     * the avatar display.
     */
    private String iconPath;//图片路径

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_personcenter, container, false);
        ButterKnife.bind(this, rootView);

        // The TakePhoto instance comes from the base fragment. It must exist before compression is
        // enabled and before the photo dialog's buttons use it.
        takePhoto = getTakePhoto();
        // Compression caps the file at 50 * 1024 = 51200 bytes and limits the image to 800 pixels.
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();//压缩图片
        takePhoto.onEnableCompress(compressConfig, true);//选择图片后是否压缩

        // Auth holds the avatar address saved after an upload. It is drawn as a circle, and the
        // default icon shows while loading and on error.
        if (UserInfo.sharedUserInfo().Auth != null) {
            Glide.with(getActivity()).load(UserInfo.sharedUserInfo().Auth).
                    placeholder(R.mipmap.icon_defphoto)
                    .error(R.mipmap.icon_defphoto)
                    .transform(new GlideCircleTransform(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(photo);
        } else {
            // With no saved avatar, the default icon is set as the background rather than loaded
            // through Glide.
            photo.setBackgroundResource(R.mipmap.icon_defphoto);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews() {
        username.setText(UserInfo.sharedUserInfo().mobilenumber);
        // The wallet entry is disabled on every resume. A disabled view ignores taps, so the
        // view_account case below is not reached while it stays disabled.
        account.setEnabled(false);

    }

    /**
     * ButterKnife routes taps on all ten listed ids to this one method, and the switch picks the
     * action by id.
     */
    @OnClick({
            R.id.view_center_carmanage,
            R.id.view_center_monthcard,
            R.id.view_center_orderrecord,
            R.id.view_account,
            R.id.view_center_coupon,
            R.id.view_center_about,
            R.id.view_center_invoice,
            R.id.view_center_code,
            R.id.view_center_exit,
            R.id.icon_usr_photo})
    public void onClick(View view) {
        // Each navigation case starts the activity and then applies the slide animation. The
        // transition call has to follow startActivity to affect that launch.
        switch (view.getId()) {
            case R.id.view_center_carmanage://车牌管理
                i = new Intent(getActivity(), CarManageActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.view_center_monthcard://月卡管理
                i = new Intent(getActivity(), MonthCardManagerActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.view_center_orderrecord://订单记录
                i = new Intent(getActivity(), OrderRecordActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.view_account://我的钱包
                i = new Intent(getActivity(), BagActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.view_center_coupon://优惠券
                i = new Intent(getActivity(), CouponActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.view_center_invoice://发票管理
                i = new Intent(getActivity(), EInvoiceActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.view_center_about://关于我们
                i = new Intent(getActivity(), AboutUsActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.view_center_code://登陆密码
                i = new Intent(getActivity(), LoginPwdActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.view_center_exit://退出登录
                showlogoutDialog();
                break;
            case R.id.icon_usr_photo:
                showselphotoDialog();
                break;
            default:
                break;
        }


    }

    /**
     * 显示退出登录对话框
     */
    private void showlogoutDialog() {

        // The dialog is shown first, and its window content is then replaced with the custom
        // logout layout.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_logout);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupWindowTheme);
        WindowManager.LayoutParams params = window.getAttributes();
        // The window width comes from the application's stored width, so the bottom sheet spans
        // that width.
        params.width = BotongparkApplacation.getWIDTH();
        window.setAttributes(params);
        Button logout = (Button) window.findViewById(R.id.dialog_logout_out);
        Button cancel = (Button) window.findViewById(R.id.dialog_logout_cancel);

        ButtonUtility.setButtonFocusChanged(logout);
        ButtonUtility.setButtonFocusChanged(cancel);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request is sent, so it is gone whatever the server
                // answers.
                if (dialog != null) dialog.dismiss();

                JSONObject params = new JSONObject();
                try {
                    params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkHttpClient.post(new OkHttpClient.OnApiResponse() {
                    @Override
                    public void onSuccess(Object response) {
                        // The phone number is read into the intent before UserInfo.clearAll()
                        // runs, so the login screen gets the value from before clearing.
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        i.putExtra("mobilenumber", UserInfo.sharedUserInfo().mobilenumber);
                        UserInfo.clearAll();
                        getActivity().startActivity(i);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        // Finishing the host activity removes it from the stack once the login
                        // screen opens.
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(String responseString) {
                        // Only this exact server message also clears the local user data. Every
                        // failure message is shown in a toast.
                        if (responseString.equals("用户不存在")) {
                            UserInfo.clearAll();
                        }
                        Toast.makeText(getActivity(), responseString, Toast.LENGTH_LONG).show();
                    }
                }, "http://203.0.113.10:5001/api/Users/Logout", new ResBase(), params, getActivity());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) dialog.dismiss();
            }
        });

    }

    /**
     * 显示选择头像对话框
     */
    private void showselphotoDialog() {

        photo_dialog = new AlertDialog.Builder(getActivity()).create();
        photo_dialog.show();
        Window window = photo_dialog.getWindow();
        window.setContentView(R.layout.dialog_selphoto);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupWindowTheme);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = BotongparkApplacation.getWIDTH();
        window.setAttributes(params);
        Button picture = (Button) window.findViewById(R.id.dialog_selphoto_picture);
        Button takephoto = (Button) window.findViewById(R.id.dialog_selphoto_takephoto);
        Button cancel = (Button) window.findViewById(R.id.dialog_selphoto_cancel);

        ButtonUtility.setButtonFocusChanged(picture);
        ButtonUtility.setButtonFocusChanged(takephoto);
        ButtonUtility.setButtonFocusChanged(cancel);

        // A new file named by the current time in milliseconds is made in the external cache
        // directory on each call. Gallery pick and camera capture share its Uri as the crop
        // output.
        File file = new File(getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".png");
        final Uri uri = Uri.fromFile(file);

        // The crop side is the smaller screen dimension. On a 1080 x 1920 screen, size is 1080,
        // giving a 1080 x 1080 square.
        int size = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);//裁切大小
        final CropOptions cropOptions = new CropOptions.Builder().setOutputX(size).setOutputY(size).setWithOwnCrop(false).create();

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo_dialog != null) photo_dialog.dismiss();
                // The dialog is dismissed before the gallery is opened. The result comes back
                // through takeSuccess, takeFail or takeCancel.
                takePhoto.onPickFromGalleryWithCrop(uri, cropOptions);
            }
        });


        takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo_dialog != null) photo_dialog.dismiss();
                // Camera capture uses the same target Uri and crop settings as the gallery option.
                takePhoto.onPickFromCaptureWithCrop(uri, cropOptions);
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photo_dialog != null) photo_dialog.dismiss();
            }
        });
    }

    /**
     * 用户头像上传
     */
    private void requestUploadUserPhoto() {

        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The access token and the image file at iconPath are sent together in one image post.
        OkHttpClient.postImg(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResAuth resAuth = (ResAuth) response;
                // Only RetCode 0 updates anything. Any other code leaves the stored avatar and the
                // view unchanged, with no message.
                if (resAuth.RetCode == 0) {
                    // The returned address is saved to prefs and copied into Auth, so the next
                    // onCreateView loads the uploaded avatar.
                    PrefUtils.putString("ImageUrl", resAuth.Data.ImageUrl);
                    UserInfo.sharedUserInfo().Auth = resAuth.Data.ImageUrl;
                    // The view shows the local file at iconPath, not the returned address, so no
                    // download is needed right after the upload.
                    Glide.with(getActivity()).load(iconPath).transform(new GlideCircleTransform(getActivity()))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(photo);
                }
            }

            @Override
            public void onFailure(String responseString) {
                Toast.makeText(getActivity(), responseString, Toast.LENGTH_LONG).show();
            }
        }, "http://203.0.113.10:5001/api/Users/UploadUserPhoto", new ResAuth(), params, iconPath, null);

    }

    /**
     * 选择图片结束方法
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The original path of the chosen image is stored before the upload starts, because the
        // upload reads iconPath.
        iconPath = result.getImage().getOriginalPath();//选取图片路径
        requestUploadUserPhoto();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }


}
