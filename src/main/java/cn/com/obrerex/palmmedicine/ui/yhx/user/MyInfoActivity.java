/*
 * Shows and edits the signed-in user's profile. On create it requests the profile by user id, and
 * the shared HTTP callback fills the name, sex, height, birthday, address, phone and avatar views
 * from the parsed UserInfoClass. Tapping a row does one of three things: it opens an edit screen
 * that returns an updated userInfo, it opens a date picker that saves the birthday, or it starts a
 * camera or gallery pick followed by a square crop whose Bitmap is uploaded as Base64. The type
 * field tells onHttpSuccess which request a response answers, so it is set before each request.
 * Area codes become names through a local database with province, city and district tables.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.config.Constant;
import cn.com.obrerex.palmmedicine.db.DBManager;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.JsonUtil;
import cn.com.obrerex.palmmedicine.utils.tool.BitmapLoader;
import cn.com.obrerex.palmmedicine.utils.tool.DateUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * @Description: 个人信息
 */
public class MyInfoActivity extends MyBaseActivity implements HttpUtil.OnHttpCallBack, View.OnClickListener {
    /**
     * Alias of this, assigned in initApp. initView and the click handlers pass it as listener and
     * Context, so initApp must run before them.
     */
    private MyInfoActivity context;

    /**
     * Tappable rows, one per field. initView makes this activity their listener, and onClick
     * routes each tap by view id.
     */
    @ViewInject(id = R.id.id_relate_avatar)
    private View viewAvatar;
    @ViewInject(id = R.id.id_relate_name)
    private View viewName;
    @ViewInject(id = R.id.id_relate_sex)
    private View viewSex;
    @ViewInject(id = R.id.id_relate_height)
    private View viewHeight;
    @ViewInject(id = R.id.id_relate_birth)
    private View viewBirth;
    @ViewInject(id = R.id.id_relate_address)
    private View viewAddress;
    @ViewInject(id = R.id.id_relate_phone)
    private View viewPhone;

    /**
     * Value views written by setViewValue and setAvatar. txtBirthday and txtAddress are also read
     * back in onClick to seed the date picker and the province screen.
     */
    @ViewInject(id = R.id.id_img_avatar)
    private ImageView imgAvatar;
    @ViewInject(id = R.id.id_txt_name)
    private TextView txtName;
    @ViewInject(id = R.id.id_img_sex)
    private ImageView imgSexTag;
    @ViewInject(id = R.id.id_txt_sex)
    private TextView txtSex;
    @ViewInject(id = R.id.id_txt_birth)
    private TextView txtBirthday;
    @ViewInject(id = R.id.id_txt_height)
    private TextView txtHeight;
    @ViewInject(id = R.id.id_txt_address)
    private TextView txtAddress;
    @ViewInject(id = R.id.id_txt_phone)
    private TextView txtPhone;

    /**
     * Request codes for the edit screens. They lie far above the photo codes 1 to 3 declared
     * below, so onActivityResult can tell the two groups apart by value alone.
     */
    private final static int REQUEST_CODE_EDIT_NAME = 3001;
    private final static int REQUEST_CODE_EDIT_SEX = 3002;
    private final static int REQUEST_CODE_EDIT_HEIGHT = 3003;
    private final static int REQUEST_CODE_EDIT_ADDRESS = 3004;
    private final static int REQUEST_CODE_EDIT_PHONE = 3005;
    private final static int REQUEST_CODE_EDIT_AVATAR = 3006; //设置头像

    private String user;
    private String sexType;// 男，女
    private int placeId;

    /* 请求识别码 */
    public static final int NONE = 0;//无
    /*调用相机拍照*/
    public static final int PHOTOHRAPH = 1;
    /*调用相册*/
    public static final int PHOTOZOOM = 2;
    /*对相机或相册获取的结果图片进行裁剪和保存*/
    public static final int PHOTORESOULT = 3;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Folder for camera captures. takePhoto creates the file here, and onActivityResult rebuilds
     * the same path from fileName.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera");
    /**
     * Base64 text of the last cropped avatar, sent as imgData.
     */
    private String fImage = "";

    /**
     * Profile from the server. It stays null until a type 1 response parses, and onClick refuses
     * every row while it is null.
     */
    private UserInfoClass userInfo = null;

    private GetPhotoView getPhotoView;
    /**
     * Empty file created before the camera starts; its Uri is passed as EXTRA_OUTPUT.
     */
    private File capturefile;  // 照相时产生的原始图片

    /**
     * Reassigned by each name lookup, which opens and closes its own connection on every call.
     */
    private DBManager dbm;
    private SQLiteDatabase db;
    /**
     * City id from the last address result. When non-empty it replaces the province id as the area
     * code.
     */
    private String cityId;
    /**
     * onHttpSuccess reads this to interpret a response, so each request that passes this activity
     * as callback sets it first. The birthday save passes a null callback and leaves it untouched.
     */
    private int type = 1;// 1,获得用户信息.2,保存头像.  3.保存地址

    /**
     * Kept so the profile can be fetched again after an avatar upload.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        // The layout must be set before initApp and initView, since initView dereferences the
        // injected row views.
        initApp();
        initView();
        // The first response must be parsed as a profile, so type is set to 1 before the request.
        type = 1;
        userId = UserCache.getInstance(this).getUserId();
        RequestManager.getInstance().sendUserInfo(context, this, userId);
    }

    private void initApp() {
        context = this;
        user = UserCache.getInstance(context).getUser();
    }

    private void initView() {
        viewAvatar.setOnClickListener(context);
        viewName.setOnClickListener(context);
        viewSex.setOnClickListener(context);
        viewHeight.setOnClickListener(context);
        viewBirth.setOnClickListener(context);
        viewAddress.setOnClickListener(context);
        viewPhone.setOnClickListener(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The address result is handled whenever data comes back, whatever the result code. It
        // does not reach the photo branches below.
        if (requestCode == REQUEST_CODE_EDIT_ADDRESS) {
            if (data != null) {
                // The province id is set first and then replaced by a non-empty city id. For
                // example, provinceId "440000" with cityId "440100" stores "440100"; with an empty
                // cityId it stores "440000".
                String provinceId = data.getStringExtra("provinceId");
                userInfo.setAreaCode(provinceId);
                cityId = data.getStringExtra("cityId");
                if (cityId != null && cityId.length() > 0) {// 地址为地级市
                    userInfo.setAreaCode(cityId);
                }
                String cityName = data.getStringExtra("cityName");
                String provinceName = data.getStringExtra("provinceName");
                userInfo.setCity(cityName);
                userInfo.setProvince(provinceName);
                // Set before sending, so the reply shows the address toast instead of being parsed
                // as a profile.
                type = 3;
                RequestManager.getInstance().sendSaveUserInfo(context, context, userInfo);
                // The label is built straight from the returned names, without a database lookup.
                txtAddress.setText(provinceName + "  " + cityName);
            }
        } else {

            // Edit screens report RESULT_OK and return a whole updated UserInfoClass under
            // "userInfo". It replaces the local copy before the views are redrawn.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_EDIT_NAME:
                    case REQUEST_CODE_EDIT_SEX:
                    case REQUEST_CODE_EDIT_HEIGHT:
                    case REQUEST_CODE_EDIT_PHONE:
                        if (data.hasExtra("userInfo")) {
                            userInfo = (UserInfoClass) data.getExtras().getSerializable("userInfo");
                            setViewValue();
                        }
                        break;

                    default:
                        break;
                }
            }
            // NONE is 0, the same value as Activity.RESULT_CANCELED, so the photo steps run for
            // any result except a cancel.
            if (resultCode != NONE) {
                // The camera wrote to the file named in takePhoto, so the path is rebuilt from
                // fileName. This check comes before the null-data return because a capture with
                // EXTRA_OUTPUT may come back without an Intent.
                if (requestCode == PHOTOHRAPH) {
                    File picture = new File(PHOTO_DIR + "/" + fileName);
                    startPhotoZoom(Uri.fromFile(picture));
                }
                if (data == null)
                    return;
                // A gallery pick returns the chosen image's Uri in data, and that Uri is handed to
                // the cropper.
                if (requestCode == PHOTOZOOM) {
                    Uri picture = data.getData();
                    startPhotoZoom(picture);
                }//对相机或相册获取的结果图片进行裁剪
                // The cropper puts the cropped Bitmap in the extras under "data", because
                // startPhotoZoom asked for return-data.
                if (requestCode == PHOTORESOULT) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                        // The upload carries the Base64 text of a PNG encoding of the cropped
                        // Bitmap.
                        fImage = bitmaptoString(photo);
                        AjaxParams params = new AjaxParams();
                        params.put("imgData", fImage);
                        params.put("extName", ".JPEG");
                        // Set to 2 so that on success onHttpSuccess shows the avatar toast and
                        // fetches the profile again.
                        type = 2;
                        HttpUtil.postHttp(MyInfoActivity.this, ConfigUrl.uSETUSERPIC, MyInfoActivity.this, true, params, true);
                    }
                }
            }
        }
    }

    //调用图库进行裁剪方法
    public void startPhotoZoom(Uri uri) {
        // Sends the picked or captured image to a crop activity. Its result comes back under
        // PHOTORESOULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // A 1:1 ratio keeps the crop square.
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 110);
        // The output is 110 by 110 pixels, small enough to travel back inside the result Intent.
        intent.putExtra("outputY", 110);
        // Asks for the Bitmap itself in the result extras instead of a file.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }

    /**
     * * Bitmap转String
     *
     * @param bitmap
     * @return
     */
    public static String bitmaptoString(Bitmap bitmap) {
        // Compresses to PNG, where the quality argument of 100 has no effect, then Base64-encodes
        // the bytes. Base64.DEFAULT inserts line breaks, so the returned text can span several
        // lines.
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    @Override
    public void onHttpStart() {
    }

    @Override
    public void onHttpSuccess(String json) {
        // Branches on the request last sent: 1 profile, 2 avatar upload, 3 address save. If
        // parsing yields null, the views keep their previous values.
        if (type == 1) {
            userInfo = JsonUtil.createJsonBean(json, UserInfoClass.class);
            if (userInfo != null) {
                setAvatar();
                setViewValue();
            }
        } else if (type == 2) {
            ToastUtil.showToastShort(context, "头像保存成功");
            // Reset to 1 before fetching the profile again, so the reply is parsed as a profile
            // and setAvatar loads the new head picture.
            type = 1;
            RequestManager.getInstance().sendUserInfo(context, this, userId);
        } else if (type == 3) {
            ToastUtil.showToastShort(context, "地址保存成功");
        }
    }

    @Override
    public void onHttpFailure(String strMsg) {

    }

    /**
     * 设置信息
     */
    private void setViewValue() {
        if (userInfo != null) {
            // 姓名
            if (!Util.isEmpty(userInfo.getNameString())) {
                // A "[未注册]" placeholder name is shown as "昵称" plus the last four characters of the
                // phone. For example, phone "13800001234" gives "昵称1234".
                if ("[未注册]".equals(userInfo.getNameString())) {
                    String p = "";
                    if (!Util.isEmpty(userInfo.getPhone())) {
                        p = userInfo.getPhone();
                        p = p.substring(p.length() - 4, p.length());
                    }
                    txtName.setText("昵称" + p);
                    // Written back into userInfo, so the edit screens receive the shown nickname.
                    userInfo.setNameString("昵称" + p);
                } else {
                    txtName.setText(userInfo.getNameString());
                }
            }
            // 性别
            if ("0".equals(userInfo.getGender())) {
                // Gender "0" shows the man icon and "1" the woman icon. Any other value leaves the
                // previous icon and text in place.
                imgSexTag.setImageResource(R.drawable.icon_man);
                txtSex.setText("男");
            } else if ("1".equals(userInfo.getGender())) {
                imgSexTag.setImageResource(R.drawable.icon_women);
                txtSex.setText("女");
            }
            // 身高
            String Heig = "";
            // A null or empty height shows as blank.
            if (!"".equals(userInfo.getHeight()) && userInfo.getHeight() != null) {
                Heig = userInfo.getHeight();
            }
            txtHeight.setText(Heig);
            // 生日
            String birth = "";
            if (!Util.isEmpty(userInfo.getBirthday())) {
                // The birthday check decides, but the value shown comes from getBirthdayDate. It
                // is parsed as a long and formatted by DateUtil.changeTime2Str.
                birth = userInfo.getBirthdayDate();
            }
            if (!birth.equals("")) {
                birth = DateUtil.changeTime2Str(Long.parseLong(birth));
            } else {
                birth = "";
            }
            txtBirthday.setText(birth);
            // 地址
            String code = userInfo.getAreaCode();
            // The province is looked up from the first two digits of the area code, whatever the
            // code's level.
            String province = getProvinceName(code);
            String city = "";
            // An empty or null code leaves city empty. Codes starting with any of these pairs of
            // digits are looked up in the district table, and all others in the city table.
            // startsWith matches the pair only at the start of the code.
            if ("".equals(code) || code == null) {
            } else if (code.startsWith("11")
                    || code.startsWith("12")
                    || code.startsWith("31")
                    || code.startsWith("50")
                    || code.startsWith("81")
                    || code.startsWith("82")
                    ) {
                city = getDistrictName(code);
            } else {
                city = getCityName(userInfo.getAreaCode());
            }
            String temp;
            // Both names are needed for the label. If either is empty, two spaces are shown
            // instead.
            if (!Util.isEmpty(province) && !Util.isEmpty(city)) {
                temp = province + "  " + city;
            } else {
                temp = "  ";
            }
            txtAddress.setText(temp);

            // 手机号
            if (!Util.isEmpty(userInfo.getPhone())) {
                txtPhone.setText(userInfo.getPhone());
            } else {
                txtPhone.setText("");
            }
        }
    }

    private void setAvatar() {
        // The same default drawable is passed in both branches; only the picture argument differs,
        // and null is passed through as is.
        if (userInfo.getHeadPict() != null) {
            BitmapLoader.getInstance(context).loadImg(imgAvatar, userInfo.getHeadPict(), R.drawable.default_message_list, R.drawable.default_message_list);
        } else {
            BitmapLoader.getInstance(context).loadImg(imgAvatar, null, R.drawable.default_message_list, R.drawable.default_message_list);
        }
    }

    @Override
    public void onClick(View v) {
        // Every row needs a loaded profile. Until then a tap only shows the network toast.
        if (userInfo != null) {
            switch (v.getId()) {
                case R.id.id_relate_avatar: // 头像
                    setUserImage();
                    break;
                case R.id.id_relate_name: // 名字
                    Intent intent = new Intent(context, EditNameActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_NAME);
                    break;
                case R.id.id_relate_sex: // 性别
                    intent = new Intent(context, EditSexActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_SEX);
                    break;
                case R.id.id_relate_height:// 身高
                    intent = new Intent(context, EditHeightActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_HEIGHT);
                    break;
                case R.id.id_relate_birth:  // 生日
                    // The picker is seeded from the shown text, which must be yyyy-MM-dd. An empty
                    // label falls back to Constant.date_default.
                    String date = txtBirthday.getText().toString();
                    if (Util.isEmpty(date)){
                        date = Constant.date_default;
                    }
                    showDialogTime(date);
                    break;
                case R.id.id_relate_address: // 地址
                    intent = new Intent(this, ProvinceActivity.class);
                    // The province screen receives the current label, "province  city" or two
                    // spaces.
                    intent.putExtra("address", txtAddress.getText().toString());
                    startActivityForResult(intent, REQUEST_CODE_EDIT_ADDRESS);
                    break;
                case R.id.id_relate_phone: // 手机号
                    userInfo.getPhone();
                    intent = new Intent(context, EditPhoneActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_PHONE);
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showToastLong(context, "请检查网络！");
        }
    }

    private void setUserImage() {
        // Opens a chooser with camera and gallery buttons. Each button starts its activity and
        // then dismisses the chooser.
        getPhotoView = new GetPhotoView(MyInfoActivity.this);
        getPhotoView.show();
        getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takePhoto();
                getPhotoView.dismiss();
            }
        });
        getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                localPhoto();
                getPhotoView.dismiss();
            }
        });
    }

    private void localPhoto() {
        // Picks any image type. The result returns under PHOTOZOOM and is then cropped.
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, PHOTOZOOM);
    }

    /**
     * Name of the capture file, shared between takePhoto and onActivityResult.
     */
    String fileName = "";

    /**
     * 拍照
     */
    private void takePhoto() {
        // Capture needs mounted external storage. Otherwise a toast is shown and nothing starts.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capturefile = new File(PHOTO_DIR, getPhotoFileName());
            fileName = capturefile.getName();
            try {
                // If creating the file throws, the trace is printed and the camera still starts,
                // but without EXTRA_OUTPUT.
                capturefile.createNewFile();
                i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(capturefile));
            } catch (IOException e) {
                e.printStackTrace();
            }
            startActivityForResult(i, PHOTOHRAPH);
        } else {
            Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 以当前时间命名图片
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is a literal, giving names like IMG_yyyyMMdd_HHmmss.jpg, one per
        // second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 设置时间
     *
     * @param numCurrentChose
     */
    private void showDialogTime(String numCurrentChose) {
        if (!TextUtils.isEmpty(numCurrentChose)) {
            // Expects three dash-separated integers. For example, "1990-03-07" gives 1990, 3 and
            // 7, and the dialog gets month 2 because DatePickerDialog counts months from zero.
            String[] item = numCurrentChose.split("-");
            int year = Integer.parseInt(item[0]);
            int month = Integer.parseInt(item[1]);
            int day = Integer.parseInt(item[2]);
            Dialog mdialog = new DatePickerDialog(
                    this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    String year_str = "" + year;
                    String month_str;
                    // Adds one back to the zero-based month and pads month and day to two digits.
                    // For example, monthOfYear 2 and day 7 become "03" and "07".
                    if (monthOfYear + 1 < 10) {
                        month_str = "0" + (monthOfYear + 1);
                    } else {
                        month_str = "" + (monthOfYear + 1);
                    }
                    String dayOfMonth_str;
                    if (dayOfMonth < 10) {
                        dayOfMonth_str = "0" + dayOfMonth;
                    } else {
                        dayOfMonth_str = "" + dayOfMonth;
                    }
                    String date = year_str + "-" + month_str + "-" + dayOfMonth_str;
                    txtBirthday.setText(date);
                    userInfo.setBirthday(date);
                    //保存生日到SharePeferens
                    SharedPreferences preferences = getSharedPreferences("user_propertys", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("birthday", date);
                    editor.commit();

                    if (userInfo != null) {
                        // Passes a null callback, so type is left as it was and this reply never
                        // reaches onHttpSuccess through this activity.
                        RequestManager.getInstance().sendSaveUserInfo(context, null, userInfo);
                    } else {
                        ToastUtil.showToastLong(context, "请检查网络！");
                    }
                }
            }, year, month - 1, day);
            mdialog.show();
        }
    }

    /**
     * 规则： 省份编码：XXXXXX  以 0000 结尾
     * 市区编码：XXXXXX 以 00 结尾
     * 区县编码：XXXXXX
     */
    public String getProvinceName(String code) {
        // Looks up the province name from the first two digits of any code. Empty or null input
        // returns "" without touching the database.
        String str = "";
        if ("".equals(code) || code == null) {
            str = "";
        } else {
            dbm = new DBManager(context);
            dbm.openDatabase();
            db = dbm.getDatabase();
            // If the first open yields no database, it is opened once more before querying.
            if (db == null) {
                dbm = new DBManager(context);
                dbm.openDatabase();
                db = dbm.getDatabase();
            }
            // For example, "440105" becomes "440000", the province code with its four trailing
            // zeros.
            String pcode = code.substring(0, 2);
            pcode = pcode + "0000";
            String sql = "select name from province where code=?";
            Cursor query = db.rawQuery(sql, new String[]{pcode});
            // Names are stored as GB2312 blobs and decoded here. If several rows match, the last
            // one wins.
            while (query.moveToNext()) {
                byte[] val = query.getBlob(query.getColumnIndex("name"));
                try {
                    str = new String(val, "gb2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Both the manager and the database are closed, so every lookup opens a fresh
            // connection.
            dbm.closeDatabase();
            db.close();
        }
        return str;
    }

    /**
     * Matches the full code in the city table. An empty input or a failed open returns "".
     */
    public String getCityName(String code) {
        String str = "";
        if ("".equals(code) || code == null) {
            str = "";
        } else {
            dbm = new DBManager(this);
            dbm.openDatabase();
            db = dbm.getDatabase();
            if (db != null) {
                String sql = "select name from city where code=?";
                Cursor query = db.rawQuery(sql, new String[]{code});
                while (query.moveToNext()) {
                    byte[] val = query.getBlob(query.getColumnIndex("name"));
                    try {
                        str = new String(val, "gb2312");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                dbm.closeDatabase();
                db.close();
            } else {
                str = "";
            }
        }
        return str;
    }

    /**
     * Matches the full code in the district table. setViewValue uses it for the listed two-digit
     * prefixes, and an empty input or failed open returns "".
     */
    public String getDistrictName(String code) {
        String str = "";
        if ("".equals(code) || code == null) {
            str = "";
        } else {
            dbm = new DBManager(this);
            dbm.openDatabase();
            db = dbm.getDatabase();
            if (db != null) {
                String sql = "select name from district where code=?";
                Cursor query = db.rawQuery(sql, new String[]{code});
                while (query.moveToNext()) {
                    byte[] val = query.getBlob(query.getColumnIndex("name"));
                    try {
                        str = new String(val, "gb2312");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                dbm.closeDatabase();
                db.close();
            } else {
                str = "";
            }
        }
        return str;
    }
}
