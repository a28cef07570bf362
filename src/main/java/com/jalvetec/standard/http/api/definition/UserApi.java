package com.jalvetec.standard.http.api.definition;

import com.jalvetec.standard.data.BaseBean;
import com.jalvetec.standard.data.entity.CodeEntity;
import com.jalvetec.standard.data.entity.LoadUserBean;
import com.jalvetec.standard.data.entity.LoginEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.business.data.UpdateInfoEntity;
import com.jalvetec.business.data.UserEntity;
import com.jalvetec.laihuabase.http.calladapter.DataBuilder;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 用户相关
 */
public interface UserApi {
    /**
     * 检查Session
     */
    @GET("api/session")
    DataBuilder<ResultEntity<BaseBean>> checkSession();

    /**
     * 版本检测
     */
    @GET("api/config/version")
    Observable<ResultEntity<UpdateInfoEntity>> checkVersion();

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @PUT("api/logout")
    Observable<ResultEntity> logOut(@Field("loginSrc") int loginSrc);

    /**
     * 登录接口
     *
     * @param account  账号
     * @param password 密码
     * @param loginSrc 登录平台
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<ResultEntity<UserEntity>> login(@Field("account") String account,
                                               @Field("psw") String password,
                                               @Field("loginSrc") String loginSrc);

    /**
     * 第三方登录
     */
    @GET("api/app/login/platform")
    Observable<ResultEntity<UserEntity>> login(@QueryMap Map<String, String> params);

    /**
     * 获取注册验证码
     */
    @GET("api/register/phonecode")
    Observable<CodeEntity> getRegisterCode(@Query("phone_num") String phone, @Query("isApp") String isApp);

    /**
     * 注册接口
     */
    @FormUrlEncoded
    @POST("api/register/user")
    Observable<ResultEntity> register(@Field("verify_code") String code, @Field("phone_num") long phone,
                                      @Field("psw") String passwordOne, @Field("repsw") String passwordTwo,
                                      @Field("userClass") int ucType, @Field("nickname") String nickName, @Field("regSource") int regSource);

    /**
     * 获取手机验证码
     */
    @FormUrlEncoded
    @POST("api/register/getshortmessagecodewithcaptcha")
    Observable<LoginEntity> register(@Field("phone") String phone);

    /**
     * 重置密码获取验证码
     *
     * @param phone 手机号
     * @param isApp 是否是在app上登录
     */
    @GET("api/user/password/phonecode")
    Observable<ResultEntity> getResetPasswdCode(@Query("phone") String phone, @Query("isApp") int isApp);

    /**
     * 验证修改密码验证码
     *
     * @param phone 手机号
     * @param code  验证码
     */
    @FormUrlEncoded
    @PUT("api/user/password/phonecode")
    Observable<ResultEntity> verifyUpdatePasswdCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @PUT("api/user/password/phone")
    Observable<ResultEntity> resetPasswd(@Field("psw") String passwordOne);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("api/user/password/password")
    Observable<ResultEntity> updatePasswd(@Field("oldpwd") String passwordOld, @Field("newpwd") String passwordNew);

    /**
     * 编辑用户信息
     */
    @FormUrlEncoded
    @PUT("api/user/userprofile")
    DataBuilder<ResultEntity> editUserInfo(@FieldMap Map<String, Object> params);

    /**
     * 用户上传头像
     */
    @Multipart
    @POST("api/user/headimg")
    DataBuilder<ResultEntity<LoadUserBean>> loadUserIcon(@Part MultipartBody.Part file);

}
