// Stand-in for the Qiyu customer-service SDK's image loader type.
package com.qiyukf.unicorn.api;

/**
 * The image loader handed to {@link Unicorn#init}; the stand-in shows no images, so it asks for nothing.
 */
public interface UnicornImageLoader {
}
