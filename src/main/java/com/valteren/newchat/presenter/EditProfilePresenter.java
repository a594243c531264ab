/*
 * Loads and edits the signed-in user's profile. Each change (birthday, address, avatar) is sent to
 * the server as soon as it is picked, and the view is updated when it is still attached. Province,
 * city and district lists are parsed from the asset province.json on an io thread and published to
 * volatile fields for the address picker. An avatar goes from crop camera or crop album to
 * uploadHeadIcon, which uploads the file, then updateHeadIcon and setPicture report the URLs, and
 * updateHeadIcon's success resends signature, address and birthday through updateUser. mBean holds
 * the last fetched account and serves as a fallback for the pickers.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSONArray;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.AccountInfoBean;
import com.valteren.newchat.bean.CityBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.bean.ProvinceBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IChatModel;
import com.valteren.newchat.model.IEditProfileModel;
import com.valteren.newchat.model.IMineModel;
import com.valteren.newchat.model.IPeopleDetailModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChatModelImpl;
import com.valteren.newchat.model.impl.EditProfileModelImpl;
import com.valteren.newchat.model.impl.MineModelImpl;
import com.valteren.newchat.model.impl.PeopleDetailModelImpl;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.utils.ImageUtils;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.TimeUtils;
import com.valteren.newchat.view.IEditProfileView;
import com.valteren.newchat.widget.ActionSheet;
import com.valteren.newchat.widget.CustomAddressPicker;
import com.valteren.newchat.widget.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditProfilePresenter extends BasePresenterImpl<IEditProfileView> {
    private AccountInfoBean mBean;
    /**
     * Starts as an empty array and is passed as-is on every updateUser call.
     */
    private JSONArray mFaceBeans = new JSONArray();
    /**
     * volatile because loadData writes these on an io thread while showAddressSelector reads them
     * on the main thread; they are null until loading finishes.
     */
    private volatile ArrayList<String> provinces;
    private volatile ArrayList<ArrayList<String>> citys;
    private volatile ArrayList<ArrayList<ArrayList<String>>> districts;

    private IEditProfileModel editProfileModel;
    private IChatModel chatModel;
    private IMineModel mineModel;
    private IPeopleDetailModel peopleDetailModel;
    /**
     * Local path of the last cropped photo, set just before it is uploaded.
     */
    private String photoUrl;

    public EditProfilePresenter(Context context) {
        super(context);
        editProfileModel = new EditProfileModelImpl(getContext());
        chatModel = new ChatModelImpl(getContext());
        mineModel = new MineModelImpl(getContext());
        peopleDetailModel = new PeopleDetailModelImpl(getContext());
    }

    /**
     * initProvince returns at once and the lists arrive later; getAccount also runs
     * asynchronously.
     */
    public void init() {
        initProvince();
        getAccount();
    }

    /**
     * mBean is stored even when the view has detached, so the pickers can still fall back on it
     * later.
     */
    public void getAccount() {
        editProfileModel.getAccount(Constants.getUserInfo("itcode", getContext()), new OnResponseListener<AccountInfoBean>() {
            @Override
            public void onSuccess(AccountInfoBean bean) {
                mBean = bean;
                if (isViewAttached())
                    getView().setData(bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                if (isViewAttached())
                    getView().showFailing(msg);
            }
        });
    }

    /**
     * birthday is a millisecond timestamp. Success needs no action here; only failures reach the
     * view.
     */
    public void setBirthday(long birthday) {
        editProfileModel.setBirthdate(Constants.getUserInfo("itcode", getContext()), birthday, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {

            }

            @Override
            public void onFailed(String msg, String tag) {
                if (isViewAttached())
                    getView().showFailing(msg);
            }
        });
    }

    /**
     * The three names are sent exactly as the address picker returned them.
     */
    public void setAddress(String province, String city, String county) {
        editProfileModel.setAddress(Constants.getUserInfo("itcode", getContext()), province, city, county, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {

            }

            @Override
            public void onFailed(String msg, String tag) {
                if (isViewAttached())
                    getView().showFailing(msg);
            }
        });
    }

    /**
     * On success the small picture URL, or the full one when it is empty, is stored under "picture_min".
     */
    public void setPicture(final String picture, final String pictureMin) {
        editProfileModel.setPicture(Constants.getUserInfo("itcode", getContext()), picture, pictureMin, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                SharedPreferencesUtils.getInstance(getContext()).put("picture_min", TextUtils.isEmpty(pictureMin) ? picture : pictureMin);

            }

            @Override
            public void onFailed(String msg, String tag) {
                if (isViewAttached())
                    getView().showFailing(msg);

            }
        });
    }

    /**
     * Does nothing when no view is attached, because signature, address and birthday are read from
     * the view.
     */
    public void updateUser() {
        if (isViewAttached())
            editProfileModel.updateUser(Constants.getUserInfo("itcode", getContext()), getView().getSignature(),
                    getView().getAddress(), getView().getBirthday(), mFaceBeans, new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {

                        }

                        @Override
                        public void onFailed(String msg, String tag) {
                            if (isViewAttached())
                                getView().showFailing(msg);

                        }
                    });
    }


    public void showAddPhotoMenu() {
        new ActionSheet(getContext()).addMenuItem(getContext().getResources().getString(R.string.text_shoot),
                ActionSheet.SheetItemColor.Black)
                .addMenuItem(getContext().getResources().getString(R.string.text_album), ActionSheet.SheetItemColor.Black)
                .setMenuListener(new ActionSheet.MenuListener() {
                    @Override
                    public void onItemSelected(int position, String item) {
                        if (item.equals(getContext().getResources().getString(R.string.text_shoot))) {
                            // Unlike plain photo picking, both paths use the cropping variants, so
                            // the uploaded avatar is the cropped image.
                            ImageUtils.getInstance().openCropCamera(imageCallBack);
                        } else if (item.equals(getContext().getResources().getString(R.string.text_album))) {
                            ImageUtils.getInstance().selectSingleCropPhoto(imageCallBack);
                        }
                    }
                }).show();
    }

    private ImageUtils.IImageCallBack imageCallBack = new ImageUtils.IImageCallBack() {
        @Override
        public void onSuccess(List<PhotoInfo> resultList) {
            // A null or empty result is ignored, leaving photoUrl unchanged.
            if (resultList != null && resultList.size() > 0) {
                photoUrl = resultList.get(0).getPhotoPath();
                uploadHeadIcon(photoUrl);
            }

        }

        @Override
        public void onFailure(String errorMsg) {
        }
    };


    public void showTimerSelector() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // time comes in yyyy-MM-dd HH:mm form. The server gets it parsed as yyyy-MM-dd, and the
        // view gets only the date part, for example "1990-05-01 00:00" shown as "1990-05-01". A
        // parse failure skips only the server update.
        CustomDatePicker customDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time)) {
                    try {
                        setBirthday(TimeUtils.getTimeInMillis(time, "yyyy-MM-dd"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    getView().setBirthday(time.split(" ")[0]);
                }
            }
        }, "1900-01-01 00:00", TimeUtils.getTime(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm"));
        //不显示时和分
        customDatePicker.showSpecificTime(false);
        //设置不允许循环滚动
        customDatePicker.setIsLoop(false);
        // The picker opens on the stored birth date (millisecond text turned into yyyy-MM-dd) when
        // the account has one, otherwise on today.
        String date = "";
        if (mBean != null && !TextUtils.isEmpty(mBean.getBirthDate())) {
            date = TimeUtils.getTime(Long.parseLong(mBean.getBirthDate()), "yyyy-MM-dd");
        } else {
            date = TimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
        }
        customDatePicker.show(date);
    }


    /**
     * Needs the province lists loaded. When the view has no address it reads mBean, if getAccount
     * has succeeded.
     */
    public void showAddressSelector() {
        //地址选择器
        CustomAddressPicker addressPicker = new CustomAddressPicker(getContext(), new CustomAddressPicker.ResultHandler() {
            @Override
            public void handle(String province, String city, String county) {
                setAddress(province, city, county);
                // The view shows the three names joined with hyphens, for example "A-B-C", while
                // the server receives them separately.
                getView().setAddress(String.format("%s-%s-%s", province, city, county));
            }
        }, provinces, citys, districts);
        //设置不允许循环滚动
        addressPicker.setIsLoop(false);
        String address = "";
        // The view's address wins; mBean's address is used only when the view is empty and an
        // account has loaded.
        if (TextUtils.isEmpty(getView().getAddress()) && mBean != null) {
            address = mBean.getAddress();
        } else {
            address = getView().getAddress();
        }
        addressPicker.show(address);
    }

    private void initProvince() {
        // Reading and parsing run on Schedulers.io(). The source emits no items, only completion,
        // and the observer's methods are empty, so loadData's field writes are the only result.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String JsonData = FileUtils.getJson(getContext(), "province.json");//获取assets目录下的json文件数据
                List<ProvinceBean> mItems = JsonUtils.getArrayBean(JsonData, ProvinceBean.class);
                loadData(mItems);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    /**
     * Builds three parallel lists: provinces[i] is a province name, citys[i] holds its city names,
     * and districts[i][j] holds the areas of city j in province i. Everything is built in locals
     * and assigned to the fields at the end, so readers never see a half-filled list.
     */
    private void loadData(List<ProvinceBean> items) {
        ArrayList<String> provinces = new ArrayList<>();
        ArrayList<ArrayList<String>> citys = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
        for (ProvinceBean item : items) {
            // 添加城市
            ArrayList<String> city = new ArrayList<>();
            // 添加地区的集合
            ArrayList<ArrayList<String>> district = new ArrayList<>();

            for (CityBean cityBean : item.getCity()) {
                city.add(cityBean.getName());  //添加城市
                ArrayList<String> area = new ArrayList<>();

                //该城市的所有地区列表
                for (String areaName : cityBean.getArea()) {
                    area.add(areaName);
                }

                //添加该城市所有地区数据
                district.add(area);
            }
            districts.add(district);
            citys.add(city);
            provinces.add(item.getName());
        }
        this.citys = citys;
        this.districts = districts;
        this.provinces = provinces;
    }


    /**
     * On success it calls updateHeadIcon first. Then, for a non-null bean, it stores the preferred
     * URL, reports both URLs through setPicture, and shows the small URL.
     */
    private void uploadHeadIcon(String paths) {
        chatModel.doPostHeader(paths, new OnResponseListener<ImageContentBean>() {
            @Override
            public void onSuccess(ImageContentBean bean) {
                updateHeadIcon(bean);
                if (bean != null) {
                    // Stores the small URL under "picture_min", falling back to the full URL when
                    // the small one is empty.
                    SharedPreferencesUtils.getInstance(getContext()).put("picture_min", TextUtils.isEmpty(bean.getFdfs_url_s()) ? bean.getFdfs_url() : bean.getFdfs_url_s());
                    setPicture(bean.getFdfs_url(), bean.getFdfs_url_s());
                    if (isViewAttached())
                        getView().setPicture(bean.getFdfs_url_s());
                }

            }

            @Override
            public void onFailed(String msg, String tag) {
                if (isViewAttached())
                    getView().showFailing(msg);
            }
        });
    }

    /**
     * On success it stores the small URL, or the full one when it is empty, and resends the profile through updateUser.
     */
    public void updateHeadIcon(ImageContentBean bean) {
        // The callback's bean shadows the parameter, so the URL stored comes from the server's
        // response. After storing it, updateUser resends the profile.
        mineModel.updateHeadIcon(Constants.getUserInfo("itcode", getContext()), bean, new OnResponseListener<ImageContentBean>() {
            @Override
            public void onSuccess(ImageContentBean bean) {
                SharedPreferencesUtils.getInstance(getContext()).put("picture_min", TextUtils.isEmpty(bean.getFdfs_url_s()) ? bean.getFdfs_url() : bean.getFdfs_url_s());
                updateUser();
                if (isViewAttached())
                    getView().hideLoading();

            }

            @Override
            public void onFailed(String msg, String tag) {
                if (isViewAttached()) {
                    getView().showFailing(msg);
                    getView().hideLoading();
                }
            }
        });
    }
}
