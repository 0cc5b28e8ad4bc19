/*
 * Packs many unrelated one-argument callbacks into one Function1 whose branch is picked by kind.
 * Each branch casts target to the type it needs and value to its argument type, so a mismatched
 * pair fails with ClassCastException. The branches cover descriptor labels and annotations, node
 * writing, completion handlers for frames, futures and the Recomposer, form encoding, failure
 * flags, callback filtering and fan-out, scoped value recording, graphics layer property copying,
 * clipped drawing and path segment collection. Most branches return Unit; kinds 0, 6, 8 and 20
 * return strings, kinds 10 and 14 return Booleans, and kind 16 returns a new EntryContent.
 */
package app.serialization2

import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import app.collection.MutableValueMap
import app.collection.ValueRef
import app.common.FutureHolder
import app.common.LanguageSelectListener
import app.content.EntryContent
import app.descriptors.PolymorphicDescriptor
import app.descriptors.SerialAnnotated
import app.download.Downloader
import app.drawing.DrawEvent
import app.encoding.DescriptorWriter
import app.entries.EntryProvider
import app.frame.FrameCallbackImpl
import app.graphics.DrawScope
import app.graphics.LayerStrategy
import app.graphics.StrokeUtils
import app.graphics.StyleParams
import app.layer.GraphicsLayerState
import app.layers.Layer
import app.listeners.DrawContextHolder
import app.path.PathBuilder
import app.path.PathSegment
import app.registry.CallbackHolder
import app.runtime.ChoreographerHolder
import app.runtime.ComposeApplier
import app.runtime.Recomposer
import app.runtime.RecomposerState
import app.runtime.ShutdownLambda
import app.state.Album
import app.state.AlbumEntry
import app.state.AlbumHolder
import app.store.Store
import app.transport.ResponseState
import app.tree.Node
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.CancellationException

class DispatchLambda(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {

        return when (kind) {
            0 -> {

                val index = (value as Number).toInt()
                val desc = target as GeneratedSerialDescriptor

                // Builds an element label from the name and the element descriptor's serial name
                // at the same index: index 1 with name "age" and serial name "kotlin.Int" gives
                // "age: kotlin.Int". An index outside the arrays throws.
                return desc.elementNameArray[index] + ": " +
                        desc.elementDescriptors[index].serialName
            }
            // Completion handler that unregisters the frame callback from the shared
            // choreographer, whether or not the throwable is null.
            1 -> {
                val throwable = value as Throwable?
                ChoreographerHolder.choreographer.removeFrameCallback(target as FrameCallbackImpl)
                Unit
            }
            2 -> {
                val throwable = value as Throwable?
                val effectCancellationException =
                    CancellationException("Recomposer effect job completed").apply {
                        // The completion cause, possibly null, becomes the cause of the
                        // cancellation exception used below.
                        initCause(throwable)
                    }
                val recomposer = target as Recomposer
                // Under the state lock, there are two paths. If a runner job exists, the state
                // moves to ShuttingDown only if it was still null, the runner is cancelled with
                // the wrapped cause, the pending continuation is dropped, and ShutdownLambda is
                // attached to run when the runner finishes. With no runner, the cause is kept as
                // closeCause and the state goes straight to ShutDown if it was still null.
                synchronized(recomposer.stateLock) {
                    val oldState = recomposer.runnerJob
                    if (oldState != null) {
                        recomposer.stateCell.compareAndSet(null, RecomposerState.ShuttingDown)
                        oldState.cancel(effectCancellationException)
                        recomposer.pendingContinuation = null
                        oldState.invokeOnCompletion(ShutdownLambda(2, recomposer, throwable))
                    } else {
                        recomposer.closeCause = effectCancellationException
                        recomposer.stateCell.compareAndSet(null, RecomposerState.ShutDown)
                        Unit
                    }
                }
                Unit
            }
            3 -> {
                (target as ComposeApplier).handle(value)

                return Unit
            }
            4 -> {

                val t = value as Throwable?
                val listenableFuture = target as FutureHolder

                // Normal completion requires the future to be done already, or require throws
                // IllegalArgumentException. A cancellation cancels the future with interruption
                // allowed. Any other failure is unwrapped one level, so a wrapper carrying a cause
                // reports that cause.
                when (t) {
                    null -> require(listenableFuture.future.isDone)
                    is CancellationException -> listenableFuture.future.cancel(true)
                    else -> listenableFuture.future.setException(t.cause ?: t)
                }
                Unit
            }
            5 -> {

                val builder = value as SerialDescriptorBuilder
                // Copies the target's annotations onto the builder, replacing whatever list it
                // held.
                builder.annotations = (target as SerialAnnotated).annotations as List<Annotation>

                return Unit
            }
            6 -> {
                val i = (value as Number).toInt()
                val descriptor = target as PolymorphicDescriptor

                // Same label format as kind 0, but taken from the polymorphic descriptor's names.
                descriptor.names[i] + ": " + descriptor.getElementDescriptor(i).serialName
            }
            7 -> {
                val node = value as Node
                val writer = target as DescriptorWriter
                // Writes the node under the innermost tag; last() throws NoSuchElementException
                // when the tag stack is empty.
                writer.writeNode(node, writer.tagStack.last() as String)

                return Unit
            }
            8 -> {
                val key = value as String
                // Shadows the parameter, so from here on value is the JSON entry for key.
                val value = (target as JSONObject).opt(key)

                // Produces one form-encoded pair: key "q" with value "a b" gives "q=a+b". A
                // missing key or an encoding failure gives null instead of a pair.
                return try {
                    if (value != null) {
                        URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value.toString(), "UTF-8")
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            }
            9 -> {
                // Marks the response state as failed; the argument must be an IOException or the
                // cast throws.
                val exception = value as IOException

                (target as ResponseState).failed = true
                Unit
            }
            // With no predicate set, every value passes as true; otherwise the predicate's answer
            // is returned.
            10 -> {
                ((target as CallbackHolder).predicate ?: return true).test(value)
            }
            11 -> {
                val callbacks = target as List<*>
                val size = callbacks.size

                // Invokes every callback in list order with the same value; the size is read once
                // before the loop.
                for (index in 0 until size) {
                    (callbacks[index] as Function1<Any?, Any?>).invoke(value)
                }
                Unit
            }
            12 -> {
                val store = target as Store
                synchronized(store.lock) {
                    // Both scopedState and its scope must be non-null, or !! throws
                    // NullPointerException.
                    val scopedState = store.scopedState!!
                    val parent = scopedState.scope!!
                    val get = scopedState.token
                    // The value map is created on first use and registered in scopeValues under
                    // the parent scope, so later records in the same scope merge into that same
                    // map.
                    val mergeFrom =
                        scopedState.valueMap ?: MutableValueMap().also {
                            scopedState.valueMap = it
                            scopedState.scopeValues.put(parent, it)
                        }
                    scopedState.record(value, get, parent, mergeFrom)
                }
                Unit
            }
            13 -> {
                val drawScope = value as DrawScope

                val graphicsLayerState = target as GraphicsLayerState

                // NaN marks an unset property and leaves the draw scope's value alone. For paired
                // pivot values, setting either one fills the other with its default, so pivot X
                // 0.2 with pivot Y unset gives an origin of (0.2, 0.5).
                if (!graphicsLayerState.pivotFractionX.isNaN() || !graphicsLayerState.pivotFractionY.isNaN()) {
                    drawScope.setTransformOrigin(
                        StrokeUtils.packOrigin(
                            if (graphicsLayerState.pivotFractionX.isNaN()) 0.5f else graphicsLayerState.pivotFractionX,
                            if (graphicsLayerState.pivotFractionY.isNaN()) 0.5f else graphicsLayerState.pivotFractionY
                        )
                    )
                }
                if (!graphicsLayerState.rotationX.isNaN()) {
                    drawScope.setRotationX(graphicsLayerState.rotationX)
                }
                if (!graphicsLayerState.rotationY.isNaN()) {
                    drawScope.setRotationY(graphicsLayerState.rotationY)
                }
                if (!graphicsLayerState.rotationZ.isNaN()) {
                    drawScope.setRotationZ(graphicsLayerState.rotationZ)
                }
                if (!graphicsLayerState.translationX.isNaN()) {
                    drawScope.setTranslationX(graphicsLayerState.translationX)
                }
                if (!graphicsLayerState.translationY.isNaN()) {
                    drawScope.setTranslationY(graphicsLayerState.translationY)
                }
                if (!graphicsLayerState.shadowElevation.isNaN()) {
                    drawScope.setShadowElevation(graphicsLayerState.shadowElevation)
                }
                // The unset axis defaults to 1, so scaleX 2 alone gives a scale of (2, 1).
                if (!graphicsLayerState.scaleX.isNaN() || !graphicsLayerState.scaleY.isNaN()) {
                    drawScope.setScaleX(
                        if (graphicsLayerState.scaleX.isNaN()) 1f else graphicsLayerState.scaleX
                    )
                    drawScope.setScaleY(
                        if (graphicsLayerState.scaleY.isNaN()) 1f else graphicsLayerState.scaleY
                    )
                }
                if (!graphicsLayerState.alpha.isNaN()) {
                    drawScope.setAlpha(graphicsLayerState.alpha)
                }
                Unit
            }
            14 -> {
                val key = value as String

                val h = target as AlbumHolder

                // Returns true only when key appears nowhere among the plain names, the items of
                // every album in the groups map, or the extra names. Reading the lazies forces
                // their initialisation.
                return !(h.names + (h.groupsLazy.value as Map<*, Album>).values.flatMap {
                    it.items
                } + (h.extraNamesLazy.value as List<*>)).contains(key)
            }
            15 -> {
                val drawScope = value as DrawScope

                val shadowGraphicsLayerElement = target as ShadowGraphicsLayerElement

                // Elevation is scaled by the draw scope's density, so 4 at density 2.75 becomes
                // 11.
                drawScope.setShadowElevation(drawScope.getDensity() * shadowGraphicsLayerElement.a)

                drawScope.setShape(shadowGraphicsLayerElement.b)
                drawScope.setClip(shadowGraphicsLayerElement.c)
                drawScope.setAmbientShadowColor(shadowGraphicsLayerElement.d)
                drawScope.setSpotShadowColor(shadowGraphicsLayerElement.e)
                Unit
            }
            16 -> {
                val entry = value as AlbumEntry

                // Wraps the entry in a new EntryContent of kind 3 bound to the provider.
                return EntryContent(3, target as EntryProvider, entry)
            }
            17 -> {
                val drawScope = value as DrawScope

                val styleParams = target as StyleParams

                // Copies every style parameter onto the draw scope in one pass, with no NaN
                // checks, unlike kind 13.
                drawScope.setScaleX(styleParams.scaleX)
                drawScope.setScaleY(styleParams.scaleY)
                drawScope.setAlpha(styleParams.alpha)
                drawScope.setTranslationX(styleParams.translationX)
                drawScope.setTranslationY(styleParams.translationY)
                drawScope.setShadowElevation(styleParams.shadowElevation)
                drawScope.setRotationX(styleParams.rotationX)
                drawScope.setRotationY(styleParams.rotationY)
                drawScope.setRotationZ(styleParams.rotationZ)
                val cameraDistance = styleParams.cameraDistance
                // Camera distance and compositing strategy are assigned directly rather than
                // through setters. These branches set their own bit in changedFlags, and only when
                // the value differs.
                if (drawScope.cameraDistance != cameraDistance) {
                    drawScope.changedFlags = drawScope.changedFlags or 0x800
                    drawScope.cameraDistance = cameraDistance
                }
                drawScope.setTransformOrigin(styleParams.transformOrigin)
                drawScope.setShape(styleParams.shape)
                drawScope.setClip(styleParams.clip)
                drawScope.setRenderEffect(styleParams.renderEffect)
                drawScope.setAmbientShadowColor(styleParams.ambientShadowColor)
                drawScope.setSpotShadowColor(styleParams.spotShadowColor)
                val compositingStrategy = styleParams.compositingStrategy
                if (!LayerStrategy.matches(drawScope.compositingStrategy, compositingStrategy)) {
                    drawScope.changedFlags = drawScope.changedFlags or 0x8000
                    drawScope.compositingStrategy = compositingStrategy
                }
                Unit
            }
            18 -> {
                // Marks the download as failed; the argument must be an IOException or the cast
                // throws.
                val exception = value as IOException
                (target as Downloader).failed = true
                Unit
            }
            19 -> {
                val drawEvent = value as DrawEvent
                val measurements = target as Layer
                val canvas = measurements.clipPath
                // Clipping happens only when the layer clips to its outline, has an outline and
                // has a clip path; otherwise the draw block runs unclipped.
                if (measurements.clipToOutline && measurements.hasOutline && canvas != null) {
                    val drawBlock = measurements.drawBlock
                    val drawScope = drawEvent.getDrawContext()
                    val density = drawScope.getSize()
                    // The canvas is saved before clipping and restored in finally, with the size
                    // put back. A draw block that throws still leaves the canvas and size as they
                    // were.
                    drawScope.getCanvas().save()
                    try {
                        ((drawScope.holder as DrawContextHolder).context as LanguageSelectListener)
                            .getCanvas().clipPath(canvas, 1)
                        (drawBlock as Function1<Any?, Any?>).invoke(drawEvent)
                    } finally {
                        drawScope.getCanvas().restore()
                        drawScope.setSize(density)
                    }
                } else {
                    (measurements.drawBlock as Function1<Any?, Any?>).invoke(drawEvent)
                }

                return Unit
            }
            20 -> {
                // An identity check, so only the very same ValueRef instance prints as "(this)".
                return if (value === (target as ValueRef)) {
                    "(this)"
                } else {
                    value.toString()
                }
            }
            else -> {
                val segment = value as PathSegment
                val builder = target as PathBuilder
                // The segment is added before onSegment is called, so a listener already finds it
                // in the builder.
                builder.addSegment(segment)
                val listener = builder.onSegment
                if (listener != null) {
                    (listener as Function1<Any?, Any?>).invoke(segment)
                }
                Unit
            }
        }
    }
}
