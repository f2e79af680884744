/*
 * Builds a view-binding object from a fragment's existing view tree, acting as a Function1 that
 * takes the fragment as its argument. Each required child id is looked up in a fixed order, and
 * the first one missing aborts with a NullPointerException that names that id's resource. The
 * binding is built only when every id is present. Several ids are checked for presence only and
 * are not handed to the binding. The root view is cast to ConstraintLayout, so any other root type
 * throws ClassCastException, even though the binding is not given the root.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ru.raltaria.snr.cpeconfig.databinding.FragmentSaved3Binding;
import ru.raltaria.snr.cpeconfig.databinding.FragmentTermsBinding;
import kotlin.jvm.functions.Function1;
import ru.raltaria.snr.cpeconfig.api28.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binds views of a fragment that is already created. Kind 0 builds FragmentSaved3Binding and any
 * other value builds FragmentTermsBinding.
 */
public final class ViewBinder implements Function1 {
    /**
     * Fixed at construction, so a given instance always builds the same binding type.
     */
    public final int bindingKind;

    public ViewBinder(int bindingKind) {
        this.bindingKind = bindingKind;
    }

    /**
     * Takes an Object to fit Function1, and a non-Fragment argument throws ClassCastException at
     * the cast. Each branch ends by returning a binding or throwing, so null is never returned.
     */
    @Override
    public Object invoke(Object target) {
        String message;
        switch(this.bindingKind) {
            case 0: {
                Fragment fragment = (Fragment) target;
                // requireView throws IllegalStateException when the fragment has no view yet, or
                // no longer has one, so call this only while the view exists.
                View root = fragment.requireView();

                // Shared prefix for each failure. It is joined with getResourceName, whose text
                // has the form package:id/entry, so a message ends in, for example,
                // id/button_connect.
                message = "Missing required view with ID: ";
                // Checks run in the order button_connect, restart_progress, saved_devices_list,
                // space; only the first absent id is reported, even if later ones are missing too.
                View child = ViewBindings.findChildViewById(root, R.id.button_connect);
                if (child == null) {
                    throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.button_connect)));
                } else {
                    // Throws ClassCastException if the layout places a non-Button under this id.
                    Button connectButton = (Button)child;
                    // restart_progress and space only need to exist; the binding does not receive
                    // them.
                    child = ViewBindings.findChildViewById(root, R.id.restart_progress);
                    if (child == null) {
                        throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.restart_progress)));
                    } else {
                        child = ViewBindings.findChildViewById(root, R.id.saved_devices_list);
                        if (child == null) {
                            throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.saved_devices_list)));
                        } else {
                            RecyclerView devicesList = (RecyclerView)child;
                            child = ViewBindings.findChildViewById(root, R.id.space);
                            if (child == null) {
                                throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.space)));
                            } else {
                                ConstraintLayout rootLayout = (ConstraintLayout)root;
                                // Built from just the connect button and the device list.
                                return new FragmentSaved3Binding(connectButton, devicesList);
                            }
                        }
                    }
                }
            }
            // Any kind other than 0 lands here, including negative values.
            default: {
                Fragment fragment = (Fragment) target;
                View root = fragment.requireView();
                message = "Missing required view with ID: ";
                // Fifteen ids are checked in order, from fragment_logo_title to terms_title2. A
                // layout missing both terms_gl_2 and terms_link reports only terms_gl_2.
                View child = ViewBindings.findChildViewById(root, R.id.fragment_logo_title);
                if (child == null) {
                    throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.fragment_logo_title)));
                } else {
                    child = ViewBindings.findChildViewById(root, R.id.merged_logo);
                    if (child == null) {
                        throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.merged_logo)));
                    } else {
                        child = ViewBindings.findChildViewById(root, R.id.terms_confirm);
                        if (child == null) {
                            throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_confirm)));
                        } else {
                            // Each of these casts throws ClassCastException if the type is wrong:
                            // terms_confirm must be a CheckBox, terms_continue a Button,
                            // terms_link an ImageButton and terms_text_2 a TextView.
                            CheckBox confirmBox = (CheckBox)child;
                            child = ViewBindings.findChildViewById(root, R.id.terms_continue);
                            if (child == null) {
                                throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_continue)));
                            } else {
                                Button continueButton = (Button)child;
                                child = ViewBindings.findChildViewById(root, R.id.terms_gl_1);
                                if (child == null) {
                                    throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_gl_1)));
                                } else {
                                    // The four terms_gl ids and the two terms_line ids are
                                    // presence checks only.
                                    child = ViewBindings.findChildViewById(root, R.id.terms_gl_2);
                                    if (child == null) {
                                        throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_gl_2)));
                                    } else {
                                        child = ViewBindings.findChildViewById(root, R.id.terms_gl_3);
                                        if (child == null) {
                                            throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_gl_3)));
                                        } else {
                                            child = ViewBindings.findChildViewById(root, R.id.terms_gl_4);
                                            if (child == null) {
                                                throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_gl_4)));
                                            } else {
                                                child = ViewBindings.findChildViewById(root, R.id.terms_line_1);
                                                if (child == null) {
                                                    throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_line_1)));
                                                } else {
                                                    child = ViewBindings.findChildViewById(root, R.id.terms_line_2);
                                                    if (child == null) {
                                                        throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_line_2)));
                                                    } else {
                                                        child = ViewBindings.findChildViewById(root, R.id.terms_link);
                                                        if (child == null) {
                                                            throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_link)));
                                                        } else {
                                                            ImageButton linkButton = (ImageButton)child;
                                                            // terms_text_1 is only checked; terms_text_2 is the
                                                            // text view the binding keeps.
                                                            child = ViewBindings.findChildViewById(root, R.id.terms_text_1);
                                                            if (child == null) {
                                                                throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_text_1)));
                                                            } else {
                                                                child = ViewBindings.findChildViewById(root, R.id.terms_text_2);
                                                                if (child == null) {
                                                                    throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_text_2)));
                                                                } else {
                                                                    TextView secondText = (TextView)child;
                                                                    child = ViewBindings.findChildViewById(root, R.id.terms_title1);
                                                                    if (child == null) {
                                                                        throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_title1)));
                                                                    } else {
                                                                        child = ViewBindings.findChildViewById(root, R.id.terms_title2);
                                                                        if (child == null) {
                                                                            throw new NullPointerException(message.concat(root.getResources().getResourceName(R.id.terms_title2)));
                                                                        } else {
                                                                            // The root must be a ConstraintLayout here as well,
                                                                            // or this cast throws.
                                                                            ConstraintLayout rootLayout = (ConstraintLayout)root;
                                                                            // Only four of the fifteen checked views reach the
                                                                            // binding, passed in the order confirm box, continue
                                                                            // button, link button, second text.
                                                                            return new FragmentTermsBinding(confirmBox, continueButton, linkButton, secondText);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
