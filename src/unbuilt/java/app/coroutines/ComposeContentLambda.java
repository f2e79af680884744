/*
 * Implements one two-argument lambda type whose integer scope picks the body that invoke runs,
 * with target and argument as the captured inputs each body casts to its own types. Case 0 handles
 * a pointer event and case 4 is a lazy-layout measure block. Every other body receives a
 * SlotComposer and an int of changed flags, and either skips its group or composes content. Some
 * of these bodies emit a UI node, while others delegate straight to another composable function.
 * The default body composes or deactivates content according to a NodeState's active flag.
 */
package app.coroutines;

import androidx.compose.ui.semantics.AppendedSemanticsElement;
import changes.ChangeWriter;
import changes.OperationKind;
import channels.EventChannel;
import common.ComposeFunctions;
import composable.ComposableContent;
import composable.ComposableLambdas;
import containers.ContentContainers;
import core.Unit;
import foundation.Arrangements;
import foundation.HorizontalArrangement;
import foundation.Padding;
import foundation.RowContentScope;
import foundation.RowPolicies;
import foundation.RowPolicy;
import functions.Callback;
import functions.Function2;
import geometry.PointerOffset;
import items.ItemProvider;
import collection.util.Intrinsics;
import jvm.Lambda;
import keys.KeyHashUpdates;
import layout.MeasuredLayout;
import layout.NodeState;
import layout.SubcomposeScope;
import lazy.CachedItemContent;
import lazy.ItemContentFactory;
import lazy.LazyMeasureScope;
import lazy.SaveableHolderWrapper;
import material.ButtonSizes;
import material.TextStyleProviders;
import material.TypeScale;
import node.NodeFactory;
import node.NodeSetter;
import node.UiNode;
import node.UiNodeUpdaters;
import platform.LocalProviders;
import platform.OwnerView;
import pointer.PointerChange;
import popup.PopupLambdas;
import popup.PopupLayoutLambda;
import popup.PopupMeasurePolicy;
import popup.PopupView;
import runtime.ComposeRuntime;
import runtime.ContentState;
import runtime.EmptyValue;
import runtime.GroupReader;
import runtime.LocalMap;
import runtime.SlotComposer;
import saveable.RegistryLocals;
import saveable.SaveableHolder;
import saveable.SaveableLambdas;
import saveable.SaveableRegistry;
import screens.ScreenModel;
import screens.ScreenRenderer;
import screens.ScreenScaffold;
import state.FragmentResults;
import text.TextAppearance;
import ui.Alignments;
import ui.ComposedModifiers;
import ui.ModifierCompanion;
import ui.UiModifier;
import ui.VerticalAlignment;
import unit.LayoutConstraints;
import velocity.VelocityRecorder;
import views.ModifierViews;

/**
 * Two-argument lambda whose body is selected by {@link #scope}; {@link #target} and
 * {@link #argument} hold the captured values.
 */
public final class ComposeContentLambda extends Lambda implements Function2 {
    /**
     * Chooses the branch in invoke. Values 0 to 13 each have their own case, and any other value
     * runs the default host-content branch.
     */
    public final int scope;
    /**
     * Each case casts this to a different type, so it must match the scope it was built with, or
     * invoke throws ClassCastException.
     */
    public final Object target;
    /**
     * Like target, this is cast per case: a DragNode in case 0, a ContentState in case 1, and a
     * content lambda in most other cases.
     */
    public final Object argument;

    /**
     * The marker is not stored and plays no part in which body runs. super(2) declares the
     * lambda's arity as two.
     */
    public ComposeContentLambda(int marker, int scope, Object target, Object argument) {
        super(2);
        this.scope = scope;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Builds the same lambda as the four-argument constructor, just without the marker argument.
     */
    public ComposeContentLambda(int scope, Object target, Object argument) {
        super(2);
        this.scope = scope;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Returns Unit for every scope except 4, which returns the MeasuredLayout that the wrapped
     * measure function produces.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        Unit result = Unit.INSTANCE;
        switch (this.scope) {
            case 0:
                // In case 0 the second argument carries the drag delta as a packed long, which is
                // re-wrapped in a DragDelta before it is sent.
                PointerChange change = (PointerChange) first;
                long delta = ((PointerOffset) second).packedValue;
                // The change is recorded in the velocity tracker before the delta is sent, and
                // this happens even when no channel is attached.
                ComposeFunctions.addPointerInputChange((VelocityRecorder) this.target, change);
                EventChannel channel = ((DragNode) this.argument).channel;
                // A null channel drops the delta without failing. trySend does not suspend, so
                // this also works from a non-suspending callback.
                if (channel != null) {
                    channel.trySend(new DragDelta(delta));
                }
                return result;
            case 1:
                SlotComposer popupComposer = (SlotComposer) first;
                int popupChanged = ((Number) second).intValue();
                PopupView popupLayout = (PopupView) this.target;
                // A group is skipped when the low two bits of the flags equal 2 and the composer
                // is skipping. For example, flags 6 gives 6 & 3 = 2, so nothing below runs and the
                // previous output stays. The same test guards cases 3, 5, 7, 8, 13 and the
                // default.
                if ((popupChanged & 3) == 2 && popupComposer.getSkipping()) {
                    popupComposer.skipToGroupEnd();
                } else {
                    AppendedSemanticsElement semantics = new AppendedSemanticsElement(PopupLambdas.SEMANTICS, false);
                    boolean popupLayoutChanged = popupComposer.changed(popupLayout);
                    Object sizeCallback = popupComposer.rememberedValue();
                    // The callback is rebuilt only when popupLayout differs from the last
                    // composition or nothing has been remembered yet, which the EmptyValue
                    // sentinel marks. Otherwise the cached instance is reused.
                    if (popupLayoutChanged || sizeCallback == EmptyValue.INSTANCE) {
                        sizeCallback = new PopupLayoutLambda(popupLayout, 1);
                        popupComposer.updateRememberedValue(sizeCallback);
                    }
                    UiModifier positioned = androidx.compose.ui.layout.a_2.c(semantics, (Callback) sizeCallback);
                    float alpha;
                    // The popup gets alpha 0 until its position can be calculated, so it is laid
                    // out but not visible before it is placed.
                    if (popupLayout.getCanCalculatePosition()) {
                        alpha = 1.0F;
                    } else {
                        alpha = 0.0F;
                    }
                    // The extra graphics layer is applied only when alpha is not 1, so a
                    // positionable popup keeps the plain positioned modifier.
                    UiModifier layoutModifier = alpha != 1.0F
                            ? androidx.compose.ui.graphics.a_2.b(positioned, alpha, 0.0F, null, true, 126971)
                            : positioned;
                    // The content lambda is remembered under a fixed key, so the
                    // StateContentLambda wrapping the ContentState keeps its identity across
                    // recompositions.
                    ComposableContent popupContent = ComposableLambdas.rememberComposableLambda(606497925,
                            new StateContentLambda(2, (ContentState) this.argument), popupComposer);
                    int popupKeyHash = popupComposer.compoundKeyHash;
                    LocalMap popupLocals = popupComposer.currentLocalMap();
                    UiModifier popupMaterialized = ComposedModifiers.materialize(layoutModifier, popupComposer);
                    UiNode.Companion.getClass();
                    NodeFactory popupFactory = UiNodeUpdaters.CONSTRUCTOR;
                    // Node emission follows a fixed order. First the reusable node group is
                    // started. Then a node is created while inserting, or the existing one is
                    // reused. The setters and the content follow, and end(true) closes the node
                    // group.
                    popupComposer.startReusableNode();
                    if (popupComposer.inserting) {
                        popupComposer.createNode(popupFactory);
                    } else {
                        popupComposer.useNode();
                    }
                    NodeSetter popupPolicySetter = UiNodeUpdaters.SET_MEASURE_POLICY;
                    // The measure policy, the local map and the modifier are written through
                    // ComposeRuntime.set, with the setters taken from UiNodeUpdaters.
                    ComposeRuntime.set(PopupMeasurePolicy.INSTANCE, popupPolicySetter, popupComposer);
                    ComposeRuntime.set(popupLocals, UiNodeUpdaters.SET_LOCAL_MAP, popupComposer);
                    NodeSetter popupKeyHashSetter = UiNodeUpdaters.SET_KEY_HASH;
                    // The key hash is written when inserting, or when the remembered value no
                    // longer equals the current compound key hash. An unchanged hash causes no
                    // write.
                    if (popupComposer.inserting || !Intrinsics.areEqual(popupComposer.rememberedValue(), popupKeyHash)) {
                        KeyHashUpdates.updateKeyHash(popupKeyHash, popupComposer, popupKeyHash, popupKeyHashSetter);
                    }
                    ComposeRuntime.set(popupMaterialized, UiNodeUpdaters.SET_MODIFIER, popupComposer);
                    // The popup content runs inside the node group, so any nodes it emits become
                    // children of this popup node.
                    popupContent.invoke(popupComposer, 6);
                    popupComposer.end(true);
                }
                return result;
            case 2:
                SlotComposer localsComposer = (SlotComposer) first;
                ((Number) second).intValue();
                // Case 2 hands the target owner and the argument content to provideLocals, passing
                // fresh flags from updateChangedFlags(1).
                LocalProviders.provideLocals((OwnerView) this.target, (Function2) this.argument, localsComposer,
                        ComposeRuntime.updateChangedFlags(1));
                return result;
            case 3:
                SlotComposer itemComposer = (SlotComposer) first;
                int itemChanged = ((Number) second).intValue();
                ItemContentFactory factory = (ItemContentFactory) this.target;
                CachedItemContent itemContent = (CachedItemContent) this.argument;
                Object key = itemContent.key;
                if ((itemChanged & 3) == 2 && itemComposer.getSkipping()) {
                    itemComposer.skipToGroupEnd();
                } else {
                    ItemProvider provider = (ItemProvider) factory.itemProvider.invoke();
                    // The cached lastKnownIndex is checked first. If it is out of range or holds a
                    // different key, the key is looked up in keyIndexMap. For example, with a
                    // cached index of 5 and an item count of 5, the test 5 >= 5 forces the lookup.
                    int index = itemContent.lastKnownIndex;
                    if (index >= provider.getItemCount() || !provider.getKey(index).equals(key)) {
                        index = provider.keyIndexMap.getIndex(key);
                        // A result of -1 means the key is no longer present. The cache is updated
                        // only on a hit, so a miss keeps the old index.
                        if (index != -1) {
                            itemContent.lastKnownIndex = index;
                        }
                    }
                    if (index != -1) {
                        // The found and missing branches use different replace-group keys, so
                        // switching between them replaces the group instead of reconciling it. A
                        // missing item leaves an empty group.
                        itemComposer.startReplaceGroup(-660479623);
                        ComposeFunctions.skippableItem(provider, factory.stateHolder, index, key, itemComposer, 0);
                        itemComposer.end(false);
                    } else {
                        itemComposer.startReplaceGroup(-660272047);
                        itemComposer.end(false);
                    }
                    boolean itemContentChanged = itemComposer.changed(itemContent);
                    Object disposeEffect = itemComposer.rememberedValue();
                    // The dispose callback is rebuilt when itemContent changes or was never
                    // remembered. The effect is keyed by the item key, so a new key disposes the
                    // old effect.
                    if (itemContentChanged || disposeEffect == EmptyValue.INSTANCE) {
                        disposeEffect = new RequestFragment(14, itemContent);
                        itemComposer.updateRememberedValue(disposeEffect);
                    }
                    ComposeRuntime.disposableEffect(key, (Callback) disposeEffect, itemComposer);
                }
                return result;
            case 4:
                SubcomposeScope measureScope = (SubcomposeScope) first;
                long constraints = ((LayoutConstraints) second).value;
                // Case 4 wraps the subcompose scope with the item factory and re-boxes the
                // constraints before calling the captured measure function.
                LazyMeasureScope lazyScope = new LazyMeasureScope((ItemContentFactory) this.target, measureScope);
                return (MeasuredLayout) ((Function2) this.argument).invoke(lazyScope, new LayoutConstraints(constraints));
            case 5:
                SlotComposer holderComposer = (SlotComposer) first;
                int holderChanged = ((Number) second).intValue();
                SaveableHolderWrapper wrapper = (SaveableHolderWrapper) this.target;
                if ((holderChanged & 3) == 2 && holderComposer.getSkipping()) {
                    holderComposer.skipToGroupEnd();
                } else {
                    holderComposer.startReplaceGroup(-796080049);
                    // The holder is restored through SaveableHolder.SAVER, or created by
                    // CREATE_HOLDER, with no input keys.
                    SaveableHolder holder = (SaveableHolder) FragmentResults.rememberSaveable(new Object[0],
                            SaveableHolder.SAVER, SaveableLambdas.CREATE_HOLDER, holderComposer, 3072, 4);
                    // The parent registry is read from the LOCAL_REGISTRY composition local during
                    // each composition.
                    holder.parentRegistry = (SaveableRegistry) holderComposer.consume(RegistryLocals.LOCAL_REGISTRY);
                    holderComposer.end(false);
                    // The holder is stored in the wrapper before the content runs with the wrapper
                    // as receiver, so the content sees the current holder.
                    wrapper.wrappedHolder.setValue(holder);
                    ((ComposableContent) this.argument).invoke(wrapper, holderComposer, 0);
                }
                return result;
            case 6:
                SlotComposer containerComposer = (SlotComposer) first;
                ((Number) second).intValue();
                // Case 6 delegates to ContentContainers.container with flags from
                // updateChangedFlags(49).
                ContentContainers.container((UiModifier) this.target, (ComposableContent) this.argument, containerComposer,
                        ComposeRuntime.updateChangedFlags(49));
                return result;
            case 7:
                SlotComposer rowComposer = (SlotComposer) first;
                if ((((Number) second).intValue() & 3) == 2 && rowComposer.getSkipping()) {
                    rowComposer.skipToGroupEnd();
                } else {
                    float minWidth = ButtonSizes.MIN_WIDTH;
                    float minHeight = ButtonSizes.MIN_HEIGHT;
                    // Starts from the modifier companion, applies the ButtonSizes minimum width
                    // and height, and then applies the captured Padding.
                    UiModifier rowModifier = androidx.compose.foundation.layout.a_2.e(
                            androidx.compose.foundation.layout.a_2.a(ModifierCompanion.INSTANCE, minWidth, minHeight),
                            (Padding) this.target);
                    HorizontalArrangement arrangement = Arrangements.CENTER;
                    VerticalAlignment alignment = Alignments.CENTER_VERTICALLY;
                    ComposableContent rowContent = (ComposableContent) this.argument;
                    // The row centres its children horizontally and vertically. The policy is
                    // obtained through the composer with flags 54.
                    RowPolicy rowPolicy = RowPolicies.rowMeasurePolicy(arrangement, alignment, rowComposer, 54);
                    int rowKeyHash = rowComposer.compoundKeyHash;
                    LocalMap rowLocals = rowComposer.currentLocalMap();
                    UiModifier rowMaterialized = ComposedModifiers.materialize(rowModifier, rowComposer);
                    UiNode.Companion.getClass();
                    NodeFactory rowFactory = UiNodeUpdaters.CONSTRUCTOR;
                    // Case 7 uses the same node-emission sequence as case 1, differing only in the
                    // measure policy and modifier it writes.
                    rowComposer.startReusableNode();
                    if (rowComposer.inserting) {
                        rowComposer.createNode(rowFactory);
                    } else {
                        rowComposer.useNode();
                    }
                    ComposeRuntime.set(rowPolicy, UiNodeUpdaters.SET_MEASURE_POLICY, rowComposer);
                    ComposeRuntime.set(rowLocals, UiNodeUpdaters.SET_LOCAL_MAP, rowComposer);
                    NodeSetter rowKeyHashSetter = UiNodeUpdaters.SET_KEY_HASH;
                    if (rowComposer.inserting || !Intrinsics.areEqual(rowComposer.rememberedValue(), rowKeyHash)) {
                        KeyHashUpdates.updateKeyHash(rowKeyHash, rowComposer, rowKeyHash, rowKeyHashSetter);
                    }
                    ComposeRuntime.set(rowMaterialized, UiNodeUpdaters.SET_MODIFIER, rowComposer);
                    // The row content runs with RowContentScope as receiver, inside the node group
                    // that end(true) closes.
                    rowContent.invoke(RowContentScope.INSTANCE, rowComposer, 6);
                    rowComposer.end(true);
                }
                return result;
            case 8:
                SlotComposer styleComposer = (SlotComposer) first;
                if ((((Number) second).intValue() & 3) == 2 && styleComposer.getSkipping()) {
                    styleComposer.skipToGroupEnd();
                } else {
                    // Case 8 provides the type scale's labelStyle as the text style around the
                    // captured content.
                    TextStyleProviders.provideTextStyle(((TypeScale) this.target).labelStyle,
                            (ComposableContent) this.argument, styleComposer, 0);
                }
                return result;
            case 9:
                SlotComposer textComposer = (SlotComposer) first;
                ((Number) second).intValue();
                // Case 9 provides the captured TextAppearance to the content, passing flags from
                // updateChangedFlags(1).
                TextStyleProviders.provideTextStyle((TextAppearance) this.target, (ComposableContent) this.argument,
                        textComposer, ComposeRuntime.updateChangedFlags(1));
                return result;
            case 10:
                SlotComposer viewComposer = (SlotComposer) first;
                ((Number) second).intValue();
                // Case 10 passes the target modifier and the argument callback to modifierView
                // with flags from updateChangedFlags(1).
                ModifierViews.modifierView(ComposeRuntime.updateChangedFlags(1), (UiModifier) this.target,
                        (Callback) this.argument, viewComposer);
                return result;
            case 11:
                SlotComposer renderComposer = (SlotComposer) first;
                ((Number) second).intValue();
                ((ScreenRenderer) this.target).render((ScreenModel) this.argument, renderComposer,
                        ComposeRuntime.updateChangedFlags(1));
                return result;
            case 12:
                SlotComposer scaffoldComposer = (SlotComposer) first;
                ((Number) second).intValue();
                // Case 12 scaffolds the target screen model around the argument content, passing
                // flags from updateChangedFlags(385).
                ScreenScaffold.scaffold((ScreenModel) this.target, (ComposableContent) this.argument, scaffoldComposer,
                        ComposeRuntime.updateChangedFlags(385));
                return result;
            case 13:
                SlotComposer screenComposer = (SlotComposer) first;
                if ((((Number) second).intValue() & 3) == 2 && screenComposer.getSkipping()) {
                    screenComposer.skipToGroupEnd();
                } else {
                    ScreenModel screen = (ScreenModel) this.target;
                    // Case 13 remembers a FragmentContentLambda under a fixed key so the fragment
                    // and screen content keep their identity, then passes it to the scaffold with
                    // flags 384.
                    ScreenScaffold.scaffold(screen, ComposableLambdas.rememberComposableLambda(1156688164,
                            new FragmentContentLambda(4, (BaseFragment) this.argument, screen), screenComposer),
                            screenComposer, 384);
                }
                return result;
            default:
                SlotComposer hostComposer = (SlotComposer) first;
                if ((((Number) second).intValue() & 3) == 2 && hostComposer.getSkipping()) {
                    hostComposer.skipToGroupEnd();
                } else {
                    // The default case reads the current active flag from the NodeState and uses
                    // it as the key of a reusable group.
                    Boolean active = (Boolean) ((NodeState) this.target).active.getValue();
                    boolean isActive = active;
                    Function2 hostContent = (Function2) this.argument;
                    hostComposer.startReusableGroup(active);
                    // changedBoolean records whether isActive differs from the value stored by the
                    // previous composition, and the inactive branch relies on this result.
                    boolean activeChanged = hostComposer.changedBoolean(isActive);
                    hostComposer.startReplaceGroup(-869707859);
                    if (isActive) {
                        hostContent.invoke(hostComposer, 0);
                    } else {
                        // Deactivates the rest of the current group instead of composing the content.
                        if (hostComposer.groupNodeCount != 0) {
                            ComposeRuntime.composeRuntimeError("No nodes can be emitted before calling dactivateToEndGroup");
                            throw null;
                        }
                        // While inserting there is no existing content to deactivate, so the
                        // inactive branch does nothing.
                        if (!hostComposer.inserting) {
                            // When the group is already inactive and the flag has not changed,
                            // skipGroup leaves the deactivated content untouched.
                            if (!activeChanged) {
                                hostComposer.skipGroup();
                            } else {
                                GroupReader reader = hostComposer.reader;
                                // The current group's start and end are read before the reader
                                // moves. They bound the invalidations that are dropped.
                                int groupStart = reader.currentGroup;
                                int groupEnd = reader.currentEnd;
                                ChangeWriter writer = hostComposer.changeListWriter;
                                writer.getClass();
                                writer.pushPreamble(false);
                                // A DEACTIVATE_CURRENT_GROUP operation is queued after the
                                // preamble, and pending invalidations inside the group are removed
                                // so they do not recompose deactivated content.
                                writer.changeList.operations.push(OperationKind.DEACTIVATE_CURRENT_GROUP);
                                ComposeRuntime.removeRange(hostComposer.invalidations, groupStart, groupEnd);
                                hostComposer.reader.skipToGroupEnd();
                            }
                        }
                    }
                    // This first end closes the replace group. The second end closes the reusable
                    // group keyed by the active flag.
                    hostComposer.end(false);
                    // Reuse mode is cleared when the reader's parent is the group where reuse
                    // started, so reuse does not carry past that group.
                    if (hostComposer.reusing && hostComposer.reader.parent == hostComposer.reusingGroup) {
                        hostComposer.reusingGroup = -1;
                        hostComposer.reusing = false;
                    }
                    hostComposer.end(false);
                }
                return result;
        }
    }
}
