/*
 * Shows the detail screen for one comment. The CommentVo is read from the launching intent's
 * "commentBundle" extra before the base class's onCreate runs. initViewModel then passes it to
 * CommentDetailViewModel, and the base class takes the layout, toolbar and variable id from the
 * remaining overrides.
 */
package com.belviren.drink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.drink.R;
import com.belviren.drink.bean.CommentVo;

import unnamed.ActivityCommentDetailBinding;
import unnamed.CommentDetailViewModel;

public class CommentDetailActivity extends BaseActivity<ActivityCommentDetailBinding, CommentDetailViewModel> {
    CommentVo commentVo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Must stay above super.onCreate so the field is set before the base setup runs. A missing
        // "commentBundle" extra makes getBundleExtra return null, and this line then throws.
        commentVo = intent.getBundleExtra("commentBundle").getParcelable("comment");
        super.onCreate(savedInstanceState);

    }

    @Override
    public CommentDetailViewModel initViewModel() {
        return new CommentDetailViewModel(this,commentVo);
    }

    @Override
    public Toolbar inittoolbar() {
        return  binding.toolbar;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_comment_detail;
    }

    @Override
    public int initVariableId() {
        return 1;
    }


}
