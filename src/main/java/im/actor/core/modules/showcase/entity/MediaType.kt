/*
 * Lists the three kinds a Media item can have.
 */
package im.actor.core.modules.showcase.entity

enum class MediaType(){
    video, audio, file
}
