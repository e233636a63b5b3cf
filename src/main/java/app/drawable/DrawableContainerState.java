/*
 * Shared constant state behind StateDrawable: the child drawables, a parallel array of state sets,
 * shared lookup tables and container-wide settings such as fade durations, tint, color filter and
 * cached padding, size and opacity. A fresh state starts with ten empty slots; the copy
 * constructor clones a parent state for new resources, keeping children that have a ConstantState
 * as deferred entries that getChild inflates one at a time or createAllFutures inflates together.
 * addChild appends a child and clears every cached aggregate, which computeConstantSize can
 * rebuild. Each newDrawable call wraps this same state in a new StateDrawable.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.StateSet;

import androidx.collection.LongSparseArray;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Arrays;

import sparse.IntKeyedArray;
import sparse.Markers;
import support.TransitionBase;

public final class DrawableContainerState extends Drawable.ConstantState {
    public boolean variablePadding = false;
    public boolean constantSize = false;
    public boolean dither = true;
    public int enterFadeDuration = 0;
    public int exitFadeDuration = 0;
    /**
     * Installed as the callback of every child added or inflated by this state.
     */
    public final DrawableHost mOwner;
    public Resources mSourceRes;
    /**
     * Dpi the cached padding and sizes belong to; never 0, since 0 becomes 160.
     */
    public int density;
    public int mChangingConfigurations;
    public int mChildrenChangingConfigurations;
    /**
     * Both flags are set true by the copy constructor; addChild clears only mCheckedConstantState.
     */
    public boolean mCheckedConstantState;
    public boolean mCanConstantState;
    public int layoutDirection;
    public boolean autoMirrored;
    public ColorFilter colorFilter;
    public boolean hasColorFilter;
    public ColorStateList mTintList;
    public PorterDuff.Mode mTintMode;
    public boolean hasTintList;
    public boolean hasTintMode;
    public Rect constantPadding;
    public boolean hasPadding;
    public int constantWidth;
    public int constantHeight;
    public int constantMinWidth;
    public int constantMinHeight;
    public boolean hasConstantSize;
    public int opacity;
    public boolean hasOpacity;
    public boolean checkedStateful;
    /**
     * Slots below childCount hold live children; a null slot there is a child still waiting in
     * deferredChildren.
     */
    public Drawable[] children;
    public int childCount;
    /**
     * Child index to ConstantState still to inflate; null once nothing is pending.
     */
    public SparseArray deferredChildren;
    /**
     * Parallel to children: same length, grown together in addChild.
     */
    public int[][] stateSets;
    /**
     * Copies share this and stateIds by reference with the state they came from.
     */
    public LongSparseArray transitions;
    public IntKeyedArray stateIds;

    public DrawableContainerState(DrawableContainerState drawableContainerState, StateDrawable owner, Resources resources) {
        this.mOwner = owner;
        // Resources come from the argument, else the parent state, else stay null.
        this.mSourceRes = resources != null ? resources : drawableContainerState != null ? drawableContainerState.mSourceRes : null;
        int density = drawableContainerState != null ? drawableContainerState.density : 0;
        int mode = DrawableHost.DEFAULT_MODE;
        if (resources != null) {
            density = resources.getDisplayMetrics().densityDpi;
        }
        // Density from the resources wins over the parent's; 0, from neither source, becomes the
        // 160 dpi default.
        this.density = density == 0 ? 160 : density;
        if (drawableContainerState == null) {
            // Ten slots, the same step addChild grows by.
            this.children = new Drawable[10];
            this.childCount = 0;
        } else {
            this.mChangingConfigurations = drawableContainerState.mChangingConfigurations;
            this.mChildrenChangingConfigurations = drawableContainerState.mChildrenChangingConfigurations;
            // A copied state is marked as already checked and able to provide a constant state.
            this.mCheckedConstantState = true;
            this.mCanConstantState = true;
            this.variablePadding = drawableContainerState.variablePadding;
            this.constantSize = drawableContainerState.constantSize;
            this.dither = drawableContainerState.dither;
            this.layoutDirection = drawableContainerState.layoutDirection;
            this.enterFadeDuration = drawableContainerState.enterFadeDuration;
            this.exitFadeDuration = drawableContainerState.exitFadeDuration;
            this.autoMirrored = drawableContainerState.autoMirrored;
            this.colorFilter = drawableContainerState.colorFilter;
            this.hasColorFilter = drawableContainerState.hasColorFilter;
            this.mTintList = drawableContainerState.mTintList;
            this.mTintMode = drawableContainerState.mTintMode;
            this.hasTintList = drawableContainerState.hasTintList;
            this.hasTintMode = drawableContainerState.hasTintMode;
            // Padding and sizes are pixel values, so they are reused only at an equal density;
            // otherwise they stay unset for recomputation.
            if (drawableContainerState.density == this.density) {
                if (drawableContainerState.hasPadding) {
                    // Copied so the two states never share one mutable Rect.
                    this.constantPadding = drawableContainerState.constantPadding != null ? new Rect(drawableContainerState.constantPadding) : null;
                    this.hasPadding = true;
                }
                if (drawableContainerState.hasConstantSize) {
                    this.constantWidth = drawableContainerState.constantWidth;
                    this.constantHeight = drawableContainerState.constantHeight;
                    this.constantMinWidth = drawableContainerState.constantMinWidth;
                    this.constantMinHeight = drawableContainerState.constantMinHeight;
                    this.hasConstantSize = true;
                }
            }
            if (drawableContainerState.hasOpacity) {
                this.opacity = drawableContainerState.opacity;
                this.hasOpacity = true;
            }
            if (drawableContainerState.checkedStateful) {
                this.checkedStateful = true;
            }
            Drawable[] drawableArr = drawableContainerState.children;
            // Same capacity as the parent, but filled below only with children that lack a
            // ConstantState.
            this.children = new Drawable[drawableArr.length];
            this.childCount = drawableContainerState.childCount;
            SparseArray sparseArray = drawableContainerState.deferredChildren;
            if (sparseArray != null) {
                // Cloned so inflating children here leaves the parent's pending map untouched.
                this.deferredChildren = sparseArray.clone();
            } else {
                this.deferredChildren = new SparseArray(this.childCount);
            }
            int count = this.childCount;
            for (int i = 0; i < count; i++) {
                Drawable drawable = drawableArr[i];
                if (drawable != null) {
                    Drawable.ConstantState constantState = drawable.getConstantState();
                    // Children with a ConstantState are deferred and later inflated against this
                    // state's resources; the rest are shared as the very same Drawable object.
                    if (constantState != null) {
                        this.deferredChildren.put(i, constantState);
                    } else {
                        this.children[i] = drawableArr[i];
                    }
                }
            }
        }
        if (drawableContainerState != null) {
            // Shared with the parent by reference; addChild switches to a new array only when it
            // has to grow.
            this.stateSets = drawableContainerState.stateSets;
        } else {
            this.stateSets = new int[this.children.length][];
        }
        if (drawableContainerState != null) {
            this.transitions = drawableContainerState.transitions;
            this.stateIds = drawableContainerState.stateIds;
        } else {
            this.transitions = new LongSparseArray();
            this.stateIds = new IntKeyedArray(0);
        }
    }

    public final int addChild(Drawable drawable) {
        int index = this.childCount;
        // When full, both arrays grow by ten, e.g. an 11th child raises capacity from 10 to 20.
        if (index >= this.children.length) {
            int capacity = index + 10;
            Drawable[] drawableArr = new Drawable[capacity];
            Drawable[] drawableArr2 = this.children;
            if (drawableArr2 != null) {
                System.arraycopy(drawableArr2, 0, drawableArr, 0, index);
            }
            this.children = drawableArr;
            int[][] iArr = new int[capacity][];
            System.arraycopy(this.stateSets, 0, iArr, 0, index);
            this.stateSets = iArr;
        }
        // mutate gives the child its own state so later changes do not reach other drawables
        // sharing its original constant state; it then starts hidden.
        drawable.mutate();
        drawable.setVisible(false, true);
        drawable.setCallback(this.mOwner);
        this.children[index] = drawable;
        this.childCount++;
        // Accumulates configuration changes any child reacts to, reported by
        // getChangingConfigurations.
        this.mChildrenChangingConfigurations |= drawable.getChangingConfigurations();
        // A new child can change opacity, statefulness, padding, size and constant-state support,
        // so every cached result is dropped.
        this.hasOpacity = false;
        this.checkedStateful = false;
        this.constantPadding = null;
        this.hasPadding = false;
        this.hasConstantSize = false;
        this.mCheckedConstantState = false;
        // The returned index is the child's slot, e.g. 0 for the first child.
        return index;
    }

    public final void computeConstantSize() {
        // Deferred children are inflated first so every slot below childCount is live before it is
        // measured.
        this.hasConstantSize = true;
        createAllFutures();
        int count = this.childCount;
        Drawable[] drawableArr = this.children;
        // Width and height start at -1, so children reporting -1 for no intrinsic size leave -1;
        // e.g. widths 24 and 48 give 48, heights all -1 give -1. Minimums start at 0.
        this.constantHeight = -1;
        this.constantWidth = -1;
        this.constantMinHeight = 0;
        this.constantMinWidth = 0;
        for (int i = 0; i < count; i++) {
            Drawable drawable = drawableArr[i];
            int intrinsicWidth = drawable.getIntrinsicWidth();
            if (intrinsicWidth > this.constantWidth) {
                this.constantWidth = intrinsicWidth;
            }
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicHeight > this.constantHeight) {
                this.constantHeight = intrinsicHeight;
            }
            int minimumWidth = drawable.getMinimumWidth();
            if (minimumWidth > this.constantMinWidth) {
                this.constantMinWidth = minimumWidth;
            }
            int minimumHeight = drawable.getMinimumHeight();
            if (minimumHeight > this.constantMinHeight) {
                this.constantMinHeight = minimumHeight;
            }
        }
    }

    // Turns every deferred constant state into a live child drawable.
    public final void createAllFutures() {
        SparseArray sparseArray = this.deferredChildren;
        if (sparseArray != null) {
            int size = sparseArray.size();
            for (int i = 0; i < size; i++) {
                // Each key is a child index; that slot receives an inflated, mutated drawable
                // wired to mOwner.
                int key = this.deferredChildren.keyAt(i);
                Drawable.ConstantState state = (Drawable.ConstantState) this.deferredChildren.valueAt(i);
                Drawable[] drawableArr = this.children;
                Drawable drawable = state.newDrawable(this.mSourceRes);
                // Drawable layout direction is set only from API 23, where the platform supports
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TransitionBase.setLayoutDirection(drawable, this.layoutDirection);
                }
                Drawable mutated = drawable.mutate();
                mutated.setCallback(this.mOwner);
                drawableArr[key] = mutated;
            }
            // null means nothing is pending, the same marker getChild leaves behind.
            this.deferredChildren = null;
        }
    }

    @Override
    public final boolean canApplyTheme() {
        int count = this.childCount;
        Drawable[] drawableArr = this.children;
        for (int i = 0; i < count; i++) {
            Drawable drawable = drawableArr[i];
            // An uninflated slot is answered by its ConstantState, so checking themes never
            // inflates a child.
            if (drawable == null) {
                Drawable.ConstantState constantState = (Drawable.ConstantState) this.deferredChildren.get(i);
                if (constantState != null && constantState.canApplyTheme()) {
                    return true;
                }
            } else if (DrawableCompat.canApplyTheme(drawable)) {
                return true;
            }
        }
        return false;
    }

    public final Drawable getChild(int index) {
        Drawable drawableMutate = this.children[index];
        // A live child is returned as is; otherwise a pending entry is inflated once, cached in
        // its slot and removed from deferredChildren.
        if (drawableMutate != null) {
            return drawableMutate;
        }
        SparseArray sparseArray = this.deferredChildren;
        if (sparseArray != null) {
            int indexOfKey = sparseArray.indexOfKey(index);
            if (indexOfKey >= 0) {
                Drawable drawableNewDrawable = ((Drawable.ConstantState) this.deferredChildren.valueAt(indexOfKey)).newDrawable(this.mSourceRes);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TransitionBase.setLayoutDirection(drawableNewDrawable, this.layoutDirection);
                }
                Drawable drawableMutate2 = drawableNewDrawable.mutate();
                drawableMutate2.setCallback(this.mOwner);
                this.children[index] = drawableMutate2;
                this.deferredChildren.removeAt(indexOfKey);
                // Dropping the emptied map keeps null as the sign that nothing is pending, as
                // createAllFutures does.
                if (this.deferredChildren.size() == 0) {
                    this.deferredChildren = null;
                }
                return drawableMutate2;
            }
        }
        // An index with neither a live nor a pending child yields null.
        return null;
    }

    public final int getCachedValue(int key) {
        // Negative keys, absent keys and entries marked Markers.DELETED all give 0; e.g. with
        // stateIds holding 5 to 2, key 5 gives 2 and key 6 gives 0.
        if (key < 0) {
            return 0;
        }
        IntKeyedArray ids = this.stateIds;
        Object obj = 0;
        int[] keys = ids.keys;
        // The binary search relies on stateIds keeping its first count keys sorted.
        int found = Arrays.binarySearch(keys, 0, ids.count, key);
        if (found >= 0) {
            Object value = ids.values[found];
            if (value != Markers.DELETED) {
                obj = value;
            }
        }
        return (Integer) obj;
    }

    public final int indexOfStateSet(int[] iArr) {
        int[][] sets = this.stateSets;
        int count = this.childCount;
        // Children are tried in index order, so the first matching state set wins; no match gives
        // -1.
        for (int i = 0; i < count; i++) {
            if (StateSet.stateSetMatches(sets[i], iArr)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getChangingConfigurations() {
        // Union of the container's own flags and those gathered from children in addChild.
        return this.mChangingConfigurations | this.mChildrenChangingConfigurations;
    }

    @Override
    public final Drawable newDrawable() {
        // Drawables created from this state share it; this overload passes null resources.
        return new StateDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new StateDrawable(this, resources);
    }
}
