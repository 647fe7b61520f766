/* Part of the stub server: sign-up, sign-in, passwords, logout and the avatar (api/Users/...). */
package com.prirazo.yxpark.stub;

import com.prirazo.yxpark.stub.StubServer.ApiError;

import static com.prirazo.yxpark.stub.StubServer.data;

import java.util.Random;

class AccountApis {

    private static final Random random = new Random();

    static void register(final StubServer server) {
        final State state = server.state;

        server.api("Users/Smscode", r -> {
            String phone = r.need("MobilePhone");
            boolean known = state.usersByPhone.containsKey(phone);
            if ("Register".equals(r.get("msgtype")) && known) throw new ApiError(1, "该手机号已注册");
            if (!"Register".equals(r.get("msgtype")) && !known) throw new ApiError(1, "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            state.smsCodes.put(phone, code);
            return data("AuthCode", code);
        });
        server.api("Users/Register", r -> {
            String phone = r.need("MobilePhone");
            checkCode(state, phone, r.get("AuthCode"));
            if (state.usersByPhone.containsKey(phone)) throw new ApiError(1, "该手机号已注册");
            return data("AccessToken", state.signIn(state.addUser(phone, r.need("Password"))));
        });
        server.api("Users/Login", r -> {
            State.User user = state.usersByPhone.get(r.need("MobilePhone"));
            if (user == null || !user.password.equals(r.get("Password"))) throw new ApiError(1, "手机号或密码错误");
            return data("AccessToken", state.signIn(user), "PayPswState", user.payPswState, "ImageUrl", user.imageUrl);
        });
        server.api("Users/PasswordReset", r -> {
            State.User user = known(state, r.need("MobilePhone"));
            checkCode(state, user.phone, r.get("AuthCode"));
            user.password = r.need("Password");
            return data();
        });
        server.api("Users/PayPasswordReset", r -> {
            State.User user = known(state, r.need("MobilePhone"));
            checkCode(state, user.phone, r.get("AuthCode"));
            setPayPassword(user, r.need("PayPsw"));
            return data();
        });
        server.api("Users/SetPayPassword", r -> {
            setPayPassword(r.user(), r.need("PayPsw"));
            return data();
        });
        server.api("Users/PayPasswordUpdate", r -> {
            State.User user = r.user();
            if (user.payPassword == null || !user.payPassword.equals(r.get("OriginPayPsw"))) {
                throw new ApiError(1, "原支付密码错误");
            }
            setPayPassword(user, r.need("NewPayPsw"));
            return data();
        });
        server.api("Users/LoginPasswordUpdate", r -> {
            State.User user = r.user();
            if (!user.password.equals(r.get("OriginPassword"))) throw new ApiError(1, "原密码错误");
            user.password = r.need("NewPassword");
            return data();
        });
        server.api("Users/Logout", r -> {
            State.User user = r.user();
            state.usersByToken.remove(user.token);
            user.token = null;
            return data();
        });
        server.api("Users/CheckUser", r -> {
            r.user();
            return data();
        });
        server.api("Users/UploadUserPhoto", r -> {
            State.User user = r.user();
            byte[] image = r.files.get("Image");
            if (image == null || image.length == 0) throw new ApiError(1, "请上传图片");
            String name = state.newName() + ".jpg";
            state.files.put(name, image);
            user.imageUrl = server.url() + "/files/" + name;
            return data("ImageUrl", user.imageUrl);
        });
    }

    private static State.User known(State state, String phone) throws ApiError {
        State.User user = state.usersByPhone.get(phone);
        if (user == null) throw new ApiError(1, "该手机号未注册");
        return user;
    }

    private static void checkCode(State state, String phone, String code) throws ApiError {
        if (code == null || !code.equals(state.smsCodes.get(phone))) throw new ApiError(1, "验证码错误");
        state.smsCodes.remove(phone);
    }

    private static void setPayPassword(State.User user, String payPassword) {
        user.payPassword = payPassword;
        user.payPswState = 2;
    }
}
