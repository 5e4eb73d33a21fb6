// Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer, not served here): a decoded
// animation. The stand-in SVGAParser decodes nothing, so none is ever made.
package com.opensource.svgaplayer

class SVGAVideoEntity internal constructor()
