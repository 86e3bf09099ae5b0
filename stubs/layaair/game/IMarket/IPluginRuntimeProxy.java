/* Stand-in for the LayaAir game engine's host-side proxy type: the engine is not rebuilt here. */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
