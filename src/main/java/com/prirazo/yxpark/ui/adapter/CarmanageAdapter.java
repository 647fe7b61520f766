/*
 * Shows the user's cars as list rows and lets each row delete its car or make it the bound one,
 * both through POST requests carrying the user's access token. Deleting first asks for
 * confirmation in a PayDialog, while binding is sent at once and confirmed in a PromatDialog. The
 * car being deleted and the car number being bound are kept in delcar and defcar for the response
 * handlers. Those handlers update MainnewActivity.resCarno.Data.Items and then point this adapter
 * at that same list, so the shared car list and the rows stay in step.
 */
package com.prirazo.yxpark.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.CarnoInfo;
import com.prirazo.yxpark.bean.ResBase;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.BotongparkApplacation;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.ui.MainnewActivity;
import com.prirazo.yxpark.ui.widget.PayDialog;
import com.prirazo.yxpark.ui.widget.PromatDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarmanageAdapter extends BaseAdapter {
    Context context;

    /**
     * Starts empty; after a successful delete or bind it refers to
     * MainnewActivity.resCarno.Data.Items itself.
     */
    private List<CarnoInfo> carnoInfos = new ArrayList<>();

    /**
     * Each dialog field is null while no dialog of that kind exists; the show methods build one
     * only then, so taps while one is open are ignored.
     */
    private PayDialog payDialog = null;
    private PromatDialog promatDialog = null;
    /**
     * Row confirmed for deletion; the delete response removes this object from the shared list.
     */
    private CarnoInfo delcar;
    /**
     * Car number of the last bind request; the bind response marks the car with this number as
     * bound.
     */
    private String defcar = "";

    public CarmanageAdapter(Context context) {
        this.context = context;
    }

    public void setCarnoInfos(List<CarnoInfo> carnoInfos) {
        this.carnoInfos = carnoInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return carnoInfos.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the CarnoInfo.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup viewGroup) {
        final CarnoInfo carnoInfo = carnoInfos.get(postion);
        ViewHolder viewHolder = null;
        // Inflates the row and caches its views only when no row can be recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_carmanage, null);
            viewHolder = new ViewHolder();
            viewHolder.del = convertView.findViewById(R.id.item_carlist_del);
            viewHolder.carno = (TextView) convertView.findViewById(R.id.item_carlist_carno);
            viewHolder.bindstate = (ImageView) convertView.findViewById(R.id.item_carlist_bindstate);
            viewHolder.bind = (ImageView) convertView.findViewById(R.id.item_carlist_bind);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.carno.setText(carnoInfo.CarNo);
        // A Bind value of 1 shows the bound icon, and every other value shows the unbound one.
        if (carnoInfo.Bind == 1) {
            viewHolder.bindstate.setImageResource(R.mipmap.icon_carbind);
        } else {
            viewHolder.bindstate.setImageResource(R.mipmap.icon_carunbind);
        }

        // Listeners are set again on every getView, so a recycled row acts on the car it now shows
        // rather than the one it was built for.
        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpayDialog("确认删除车牌" + carnoInfo.CarNo + "?", carnoInfo);
            }
        });

        viewHolder.bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // defcar is assigned right after the request is started, and the response compares
                // car numbers against defcar rather than this argument, so the two must match when
                // the response is handled.
                requestDefPlateNo(carnoInfo.CarNo);
                defcar = carnoInfo.CarNo;
            }
        });
        return convertView;
    }

    public class ViewHolder {
        View del;
        TextView carno;
        ImageView bindstate;
        ImageView bind;
    }

    private void showpayDialog(String msg, final CarnoInfo carnoInfo) {
        if (payDialog == null) {
            payDialog = new PayDialog(context);
            payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() { // 捕获返回事件
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Any key event closes the dialog and frees the field so the next delete tap
                    // builds a new one; returning false leaves the event to default handling.
                    payDialog.dismiss();
                    payDialog = null;
                    return false;
                }
            });
            payDialog.setCanceledOnTouchOutside(false);

            Window window = payDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            //根据需要调整弹窗的位置
            lp.y = BotongparkApplacation.getHEIGHT() / 4;
            // Pinned to the top centre and pushed down by a quarter of the application's HEIGHT.
            window.setAttributes(lp);
            payDialog.show();
            TextView content = (TextView) payDialog.findViewById(R.id.dialog_pay_content);
            TextView sure_txt = (TextView) payDialog.findViewById(R.id.dialog_pay_sure_txt);
            TextView cancel = (TextView) payDialog.findViewById(R.id.dialog_pay_cancel_txt);
            // Only sure confirms; order and del both just dismiss, so they act as cancel.
            View sure = payDialog.findViewById(R.id.dialog_pay_sure);
            View order = payDialog.findViewById(R.id.dialog_pay_order);
            View del = payDialog.findViewById(R.id.dialog_pay_del);

            content.setText(msg);
            sure_txt.setText("确   认");
            cancel.setText("取   消");

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                        payDialog = null;
                    }
                    // Set before the request so the success handler knows which object to remove.
                    delcar = carnoInfo;
                    requestPlateNo(carnoInfo.CarNo);
                }
            });
            order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                        payDialog = null;
                    }
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                        payDialog = null;
                    }
                }
            });
        }
    }

    /**
     * Plain message dialog shown after a successful bind; both of its buttons just dismiss it.
     */
    private void showpromatDialog(String msg) {
        if (promatDialog == null) {
            promatDialog = new PromatDialog(context);
            promatDialog.setOnKeyListener(new DialogInterface.OnKeyListener() { // 捕获返回事件
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    promatDialog.dismiss();
                    promatDialog = null;
                    return false;
                }
            });
            promatDialog.setCanceledOnTouchOutside(false);

            Window window = promatDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            //根据需要调整弹窗的位置
            lp.y = BotongparkApplacation.getHEIGHT() / 4;
            window.setAttributes(lp);
            promatDialog.show();
            TextView content = (TextView) promatDialog.findViewById(R.id.dialog_promat_content);
            View sure = promatDialog.findViewById(R.id.dialog_promat_sure);
            View del = promatDialog.findViewById(R.id.dialog_promat_del);

            content.setText(msg);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (promatDialog != null) {
                        promatDialog.dismiss();
                        promatDialog = null;
                    }
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (promatDialog != null) {
                        promatDialog.dismiss();
                        promatDialog = null;
                    }
                }
            });
        }
    }

    /**
     * Deletes the car on the server; on failure nothing changes in the list.
     */
    private void requestPlateNo(String carno) {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("CarNo", carno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                // remove(Object) drops the first element equal to delcar, and the adapter then
                // displays that same shared list.
                MainnewActivity.resCarno.Data.Items.remove(delcar);
                carnoInfos = MainnewActivity.resCarno.Data.Items;
                notifyDataSetChanged();

            }

            @Override
            public void onFailure(String responseString) {
            }
        }, "http://203.0.113.1:5001/api/Cars/Delete", new ResBase<>(), params, context);
    }

    /**
     * Asks the server to make plateNO the bound car. Only a response with RetCode 0 changes
     * anything: it shows the success prompt and rewrites every car's Bind flag.
     */
    private void requestDefPlateNo(final String plateNO) {
        JSONObject params = new JSONObject();
        try {
            params.put("AccessToken", UserInfo.sharedUserInfo().AccessToken);
            params.put("CarNo", plateNO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient.post(new OkHttpClient.OnApiResponse() {
            @Override
            public void onSuccess(Object response) {
                ResBase resBase = (ResBase) response;
                if (resBase.RetCode == 0) {
                    showpromatDialog("修改绑定车牌成功！");
                    // Cars whose number equals defcar get 1 and all others get 0, with continue
                    // skipping the reset for a match; e.g. A (Bind 1) and B (Bind 0) with defcar B
                    // become A 0 and B 1.
                    for (CarnoInfo carnoInfo : MainnewActivity.resCarno.Data.Items) {
                        if (carnoInfo.CarNo.equals(defcar)) {
                            carnoInfo.Bind = 1;
                            continue;
                        }
                        carnoInfo.Bind = 0;
                    }
                    carnoInfos = MainnewActivity.resCarno.Data.Items;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String responseString) {
                // A failed bind request shows the response text in a long toast and leaves the
                // flags unchanged.
                Toast.makeText(context, responseString, Toast.LENGTH_LONG).show();
            }
        }, "http://203.0.113.1:5001/api/Cars/CreateBind", new ResBase<>(), params, context);
    }

}
