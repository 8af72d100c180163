// Stand-in for Agora video-capture's frame preprocessor interface (not served).
package io.agora.capture.framework.modules.processors;

public interface IPreprocessor {
}
