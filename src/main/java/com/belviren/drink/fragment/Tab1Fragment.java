/*
 * Shows two bar layouts (layout1 and layout2) with animated bezier waves, plus a sector menu of
 * drink amounts. Menu clicks send an amount string through Messenger under
 * Token_Tab1Fragment_buttonclick. When the view model's heightState changes, both bars grow by
 * viewModel.offset converted to pixels, and their heights are saved in the Annal row for the
 * current date. onCreateView restores those heights from the same row and computes ml from the
 * screen height.
 */
package com.belviren.drink.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belviren.drink.R;
import com.belviren.drink.bean.Annal;
import com.belviren.drink.library.SectorMenuButton;
import com.belviren.drink.library.ButtonData;
import com.belviren.drink.library.ButtonEventListener;
import com.belviren.drink.widget.TXWaveViewByBezier;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.litepal.crud.DataSupport;

import unnamed.FragmentTab1Binding;
import unnamed.Tab1FragmentViewModel;
import unnamed.Messenger;

public class Tab1Fragment extends BaseFragment<FragmentTab1Binding, Tab1FragmentViewModel> {

    /**
     * The token under which menu clicks send their amount string.
     */
    public static final String Token_Tab1Fragment_buttonclick = "Token_Tab1Fragment_buttonclick";
    int[] drawable;
    /**
     * The pixel height per ml, computed in onCreateView and used to turn viewModel.offset into a
     * height change.
     */
    float ml = 0;
    float volume = 3000;
    RelativeLayout.LayoutParams params1;
    RelativeLayout.LayoutParams params2;
    private TXWaveViewByBezier waveViewByBezier1;
    private TXWaveViewByBezier waveViewByBezier2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        waveViewByBezier1 = view.findViewById(R.id.wave_bezier1);
        waveViewByBezier2 = view.findViewById(R.id.wave_bezier2);
        waveViewByBezier1.setWaveType(0);//波浪的类型
        waveViewByBezier1.startAnimation();//开始动画

        waveViewByBezier2.setWaveType(1);
        waveViewByBezier2.startAnimation();


        SectorMenuButton starbtn = view.findViewById(R.id.center_sector_menu);
        List<ButtonData> buttonDatas = new ArrayList<>();
        // Five icons; buttonDatas keeps this order, and the loop bound of 5 below must match this
        // array's length.
        drawable = new int[]{R.mipmap.like, R.mipmap.ml250, R.mipmap.ml350, R.mipmap.ml500, R.mipmap.ml750};
        for (int i = 0; i < 5; i++) {
            ButtonData button = ButtonData.buildIconButton(getActivity(), drawable[i], 0.0f);
            button.setBackgroundColorId(getActivity(), R.color.myPrimaryColor);
            buttonDatas.add(button);
        }
        starbtn.setButtonDatas(buttonDatas);
        setListener(starbtn);
        //瓦片区的高度适应
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        TypedArray actionbarSizeTypedArray = getActivity().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float actionBarHeight = actionbarSizeTypedArray.getDimension(0, 0);//actionbar的高度
        actionbarSizeTypedArray.recycle();
        int bottomBarHeight = dip2px(getActivity(), 70); //底部bottombottom的高度,用这个得到70dp转像素的Px大小，不要轻易损坏这个公式
        // The usable height is the screen minus two action bars and the bottom bar, split into 8
        // parts of 350 ml each. For example, with a 1920 px screen, a 168 px action bar and 70dp =
        // 210 px, (1920 - 336 - 210) / 8 / 350 gives about 0.49 px per ml.
        ml = (wm.getDefaultDisplay().getHeight() - 2 * actionBarHeight - bottomBarHeight) / 8 / 350;//除以每个数据。得到每层的ml的高度
        params1 = (RelativeLayout.LayoutParams) binding.layout1.getLayoutParams();
        params2 = (RelativeLayout.LayoutParams) binding.layout2.getLayoutParams();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String day = df.format(Calendar.getInstance().getTime());
        // Only the first row for today's yyyy-MM-dd string is used; with no row, both heights keep
        // the values from the layout.
        List<Annal> anals = DataSupport.where("day = ?", day).find(Annal.class);
        if (anals != null && anals.size() > 0) {
            params1.height = anals.get(0).getParamsheight1();
            params2.height = anals.get(0).getParamsheight2();
        }
        return view;
    }

    private void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    private void setListener(SectorMenuButton starbtn) {
        starbtn.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onExpand() {

            }

            @Override
            public void onCollapse() {

            }

            @Override
            public void onButtonClicked(int index) {
                // Cases 1 to 4 send 250, 350, 500 and 750; any other index, including 0, sends
                // nothing.
                switch (index) {
                    case 1://250ml
                        Messenger.getDefault().send("250", Token_Tab1Fragment_buttonclick);
                        break;
                    case 2:
                        Messenger.getDefault().send("350", Token_Tab1Fragment_buttonclick);
                        break;
                    case 3:
                        Messenger.getDefault().send("500", Token_Tab1Fragment_buttonclick);
                        break;
                    case 4:
                        Messenger.getDefault().send("750", Token_Tab1Fragment_buttonclick);
                        break;
                }
            }
        });
    }

    @Override
    public Tab1FragmentViewModel initViewModel() {
        return new Tab1FragmentViewModel(getActivity(), 1);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_tab1;
    }

    @Override
    public int initVariableId() {
        return 1;
    }


    private int dip2px(Context context, float dipValue) {
        // The float result is truncated; for example, 70dp at density 2.625 gives 183.75 and so
        // 183.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    @Override
    public void initViewObservable() {
        viewModel.heightState.value.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The cast truncates the whole sum, so fractions are lost at each step: with ml
                // 0.49 and offset 0.25, 0.25 * 1000 * 0.49 = 122.5 adds 122 px. Both bars grow by
                // the same amount.
                params1.height = (int) (params1.height + viewModel.offset * 1000 * ml);
                binding.layout1.setLayoutParams(params1);
                params2.height = (int) (params2.height + viewModel.offset * 1000 * ml);
                binding.layout2.setLayoutParams(params2);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                // The date is taken again on each change, so after midnight a new Annal row is
                // started instead of updating the previous day's row.
                String day = df.format(Calendar.getInstance().getTime());
                List<Annal> anals = DataSupport.where("day = ?", day).find(Annal.class);
                if (anals != null && anals.size() > 0) {
                    anals.get(0).setParamsheight1(params1.height);
                    anals.get(0).setParamsheight2(params2.height);
                    // Saving a row loaded from the database updates it, while the else branch
                    // inserts a new row for the day.
                    anals.get(0).save();
                } else {
                    Annal anal = new Annal();
                    anal.setDay(day);
                    anal.setParamsheight1(params1.height);
                    anal.setParamsheight2(params2.height);
                    anal.save();

                }
            }
        });
    }


}
