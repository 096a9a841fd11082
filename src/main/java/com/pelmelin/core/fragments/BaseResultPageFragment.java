/*
 * Base fragment that inflates a layout rooted at a RecyclerView, wraps it in a DualRecyclerBinding
 * and attaches one ResultPageAdapter to the binding's second list. The adapter is kept for the
 * fragment's whole life. Subclasses push items through setResultData, which goes straight into
 * that adapter. The binding exists only from onCreateView to onDestroyView. onViewCreated
 * postpones the enter transition and registers a FragmentAction as a one-shot pre-draw listener on
 * the parent.
 */
package com.pelmelin.core.fragments;

import actions.FragmentAction;

import app.binding.DualRecyclerBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmelin.core.resultpage.ResultPageAdapter;
import com.pelmelin.core.resultpage.model.ResultPageItem;

import java.util.List;
import java.util.Objects;

import nl.galtatia.nfciddocshowcase.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.core.view.OneShotPreDrawListener;

@Keep
public abstract class BaseResultPageFragment extends  BaseFragment {
    public static final int $stable = 8;

    private DualRecyclerBinding _binding;

    // Only valid between onCreateView and onDestroyView.
    private final DualRecyclerBinding getBinding() {
        // Throws NullPointerException when called while _binding is null, before onCreateView or
        // after onDestroyView.
        return Objects.requireNonNull(_binding);
    }


    @NotNull
    private final ResultPageAdapter resultPageAdapter = new ResultPageAdapter(this);




    @Override
    public  void initViews( @NotNull View rootView) {
        super.initViews(rootView);
        // Runs from onCreateView after _binding is assigned; called any earlier, getBinding would
        // throw.
        getBinding().secondList.setAdapter(resultPageAdapter);
    }

     @Override
     public  View onCreateView( @NotNull LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
      View it = inflater.inflate(R.layout.readid_fragment_result_page, container, false);
      if (it == null) {
          throw new NullPointerException("rootView");
       } else {
          RecyclerView recyclerView = (RecyclerView)it;
          // Both constructor arguments are the same inflated RecyclerView.
          this._binding = new DualRecyclerBinding(recyclerView, (RecyclerView)it);
          this.initViews((View)getBinding().firstList);
          RecyclerView firstList = getBinding().firstList;
          return (View)firstList;
       }
    }

     @Override
     public  void onDestroyView() {
         // Detaches the adapter before the binding is cleared, so the destroyed view no longer
         // references the adapter.
         getBinding().secondList.setAdapter((RecyclerView.Adapter)null);
         super.onDestroyView();
         this._binding = null;
     }

     @Override
     public  void onResume() {
         super.onResume();
         getBinding().firstList.requestLayout();
     }

     @Override
     public  void onViewCreated( @NotNull View view,  @Nullable Bundle savedInstanceState) {
          super.onViewCreated(view, savedInstanceState);
          ViewParent parent = view.getParent();
          // With no ViewGroup parent, the enter transition is not postponed and no listener is
          // added.
          if(parent instanceof ViewGroup) {
              this.postponeEnterTransition();
              final ViewGroup recentView = (ViewGroup)parent;
            OneShotPreDrawListener.add((View)recentView, new FragmentAction(4, this));
       }
    }

     public final void setResultData( @NotNull List<? extends ResultPageItem> data) {
          this.resultPageAdapter.setData(data);
   }

    private static void getResultPageAdapter$annotations() {
    }

}
